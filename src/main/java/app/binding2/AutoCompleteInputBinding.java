/*
 * Abstract binding that holds an action icon, an auto-complete text field and its input layout for
 * one input element, with the element kept in the public viewModel field.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.ActionImageView;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;

import app.adaptive2.BbanInputElement;

public abstract class AutoCompleteInputBinding extends ViewDataBinding {
    public final ActionImageView actionIcon;
    public final AppCompatAutoCompleteTextView autoCompleteInput;
    public final AlignedTextInputLayout inputLayout;
    public BbanInputElement viewModel;

    public AutoCompleteInputBinding(Object obj, View view, ActionImageView actionImageView, AppCompatAutoCompleteTextView appCompatAutoCompleteTextView, AlignedTextInputLayout alignedTextInputLayout) {
        // No local observable fields are declared, and the constructor only stores the three views
        // it receives.
        super(obj, view, 0);
        this.actionIcon = actionImageView;
        this.autoCompleteInput = appCompatAutoCompleteTextView;
        this.inputLayout = alignedTextInputLayout;
    }
}
