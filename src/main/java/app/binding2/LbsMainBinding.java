/*
 * Holds the views of a location screen layout, from toolbar, tabs and search view to the details
 * panel, progress indicator and action buttons, together with an LBSActivityViewModel for
 * subclasses to bind. The superclass reserves one local field slot, so a subclass can observe one
 * value.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel;
import hr.telleza.android.core.ui.widget.lbs.LBSDetailsView;
import hr.telleza.android.core.ui.widget.lbs.LBSSearchView;

public abstract class LbsMainBinding
  extends ViewDataBinding
{
  public final AppCompatButton actionButton;
  public final LinearLayout bottomBar;
  public final CoordinatorLayout coordinator;
  public final FrameLayout container;
  public final FloatingActionButton fab;
  public final LBSDetailsView detailsView;
  public final FrameLayout progressContainer;
  public final LinearProgressIndicator progressIndicator;
  public final LBSSearchView searchView;
  public final TabLayout tabs;
  public final Toolbar toolbar;
  /**
   * Not final and not set by the constructor, so it stays null until a subclass assigns it.
   */
  public LBSActivityViewModel viewModel;
  
  /**
   * Subclasses must pass views in this parameter order, which differs from the field order:
   * container, detailsView, searchView and fab come first.
   */
  public LbsMainBinding(Object component, View view, FrameLayout container, LBSDetailsView detailsView, LBSSearchView searchView, FloatingActionButton fab, FrameLayout progressContainer, LinearProgressIndicator progressIndicator, CoordinatorLayout coordinator, AppCompatButton actionButton, TabLayout tabs, Toolbar toolbar, LinearLayout bottomBar)
  {
    super(component, view, 1);
    this.container = container;
    this.detailsView = detailsView;
    this.searchView = searchView;
    this.fab = fab;
    this.progressContainer = progressContainer;
    this.progressIndicator = progressIndicator;
    this.coordinator = coordinator;
    this.actionButton = actionButton;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.bottomBar = bottomBar;
  }
}
