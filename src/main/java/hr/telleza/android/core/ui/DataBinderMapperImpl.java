/*
 * Maps Android layout resource ids to the data-binding classes that wrap already-inflated views,
 * acting as this app's DataBinderMapper. A static SparseIntArray turns each of 157 layout ids into
 * a 1-based index. getDataBinder looks the id up and requires a tag on the root view. It then
 * sends the index to one of four switch blocks chosen by index range, where a tag equal to
 * "layout/<name>_0" selects the binding to construct and any other tag throws. A second
 * getDataBinder overload takes an array of root views and serves only the eleven layouts whose
 * bindings are built from a view array. getLayoutId and convertBrIdToString answer reverse lookups
 * from LayoutIdMap and BindingVariables, and collectDependencies returns two further mappers.
 */
package hr.telleza.android.core.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingVariables;
import app.binding.LayoutIdMap;

import app.binding2.AEButtonBinding;
import app.binding2.ActionBindingImpl;
import app.binding2.AELabelBinding;
import app.binding2.ActionItemBinding;
import app.binding2.ActionSearchBinding;
import app.binding2.ActivationBinding;
import app.binding2.FragmentActivationSmsBindingImpl;
import app.binding2.ActivationFormBinding;
import app.binding2.ActivationScanBinding;
import app.binding2.AddFileButtonBinding;
import app.binding2.AeInputAmountBinding;
import app.binding2.ArrowLayoutBinding;
import app.binding2.AudioChatBinding;
import app.binding2.BarcodeScannerBinding;
import app.binding2.BbanInputBinding;
import app.binding2.BottomNavBindingImpl;
import app.binding2.CardContainerBinding;
import app.binding2.CardNumberProgressBindingImpl;
import app.binding2.CardPinBindingImpl;
import app.binding2.ProgressChartBindingImpl;
import app.binding2.ChartBindingBaseImpl;
import app.binding2.ChartPeriodBinding;
import app.binding2.ChartProgressBinding;
import app.binding2.ChartWithPeriodBinding;
import app.binding2.CheckableItemBindingImpl;
import app.binding2.CheckboxRowItemBinding;
import app.binding2.ClipboardItemBinding;
import app.binding2.CollapsibleGroupBinding;
import app.binding2.ConstraintLayoutBindingImpl;
import app.binding2.ContactSelectorBinding;
import app.binding2.ContactSplitBinding;
import app.binding2.ContainerFooterBinding;
import app.binding2.CurrencyListBindingImpl;
import app.binding2.TitleListBinding;
import app.binding2.DialogButtonsBinding;
import app.binding2.ElementAeSegmentedInputTextBinding;
import app.binding2.EmptyListBinding;
import app.binding2.EmptyViewBinding;
import app.binding2.ExchangeAmountBinding;
import app.binding2.ExpandableListBinding;
import app.binding2.ExpirationStepBinding;
import app.binding2.FragmentAuthorizePaymentBinding;
import app.binding2.FragmentRecoveryInputPinBinding;
import app.binding2.KeypadBindingImpl;
import app.binding2.ChatInputBinding;
import app.binding2.ConnectionWaitingBinding;
import app.binding2.ActionButtonBinding;
import app.binding2.MTokenQrBinding;
import app.binding2.ElementLeLoadMoreBindingImpl;
import app.binding2.GroupCollapsibleBinding;
import app.binding2.GroupLoaderBinding;
import app.binding2.HeaderBinding;
import app.binding2.ElementAeImageVmBindingImpl;
import app.binding2.ImageCropBinding;
import app.binding2.ImageHolderBinding;
import app.binding2.InfoActionsBinding;
import app.binding2.InputDateBinding;
import app.binding2.InputSelectorBinding;
import app.binding2.ActionTextBindingImpl;
import app.binding2.IconTitleArrowBinding;
import app.binding2.FileItemBinding;
import app.binding2.IconSelectorItemBindingImpl;
import app.binding2.ItemImageButtonBinding;
import app.binding2.CheckBoxBinding;
import app.binding2.PoiListItemBinding;
import app.binding2.EmptyContentBindingImpl;
import app.binding2.ItemSelectorBindingImpl;
import app.binding2.ItemTextBinding;
import app.binding2.PageOverlayBindingImpl;
import app.binding2.ImageTextButtonBinding;
import app.binding2.LabelHtmlBinding;
import app.binding2.LabelTimerBinding;
import app.binding2.LanguagePickerBindingImpl;
import app.binding2.LbsBindingImpl;
import app.binding2.LbsFilterBinding;
import app.binding2.LoaderFrameBinding;
import app.binding2.LoginFormBinding;
import app.binding2.MTokenInputBinding;
import app.binding2.MTokenOtpBinding;
import app.binding2.MessageBinding;
import app.binding2.MessageRowBinding;
import app.binding2.ModelReferenceBinding;
import app.binding2.MultiselectDialogBinding;
import app.binding2.NotificationCardBinding;
import app.binding2.NumberInputSpinnerBinding;
import app.binding2.NumericKeyboardBinding;
import app.binding2.OrderBindingImpl;
import app.binding2.PageIndicatorBinding;
import app.binding2.IndicatorPagerBindingImpl;
import app.binding2.PdfViewBindingImpl;
import app.binding2.PermissionScreenBindingImpl;
import app.binding2.PinEntryBinding;
import app.binding2.PinKeyboardBinding;
import app.binding2.PinKeypadBinding;
import app.binding2.PinLoginBinding;
import app.binding2.PinPadBinding;
import app.binding2.KeyboardLayoutBindingImpl;
import app.binding2.FragmentRecoveryEnterCodeBindingImpl;
import app.binding2.PinStepBinding;
import app.binding2.PinnedHeaderBinding;
import app.binding2.ProgressStepInputBinding;
import app.binding2.ProgressStepperBinding;
import app.binding2.ProgressStepperBindingImpl;
import app.binding2.PromoBannerBinding;
import app.binding2.PromoMessageBinding;
import app.binding2.ItemBindingImpl;
import app.binding2.RadioGroupBindingImpl;
import app.binding2.RecyclerBinding;
import app.binding2.ResetRecoveryBinding;
import app.binding2.ScreenBindingImpl;
import app.binding2.ScreenModalBinding;
import app.binding2.FragmentAdaptiveScreenModalVmBindingImpl;
import app.binding2.SelectPagerBinding;
import app.binding2.SelectableItemBinding;
import app.binding2.SemiCircleChartBinding;
import app.binding2.SeparatorColorBinding;
import app.binding2.SingleLayoutBinding;
import app.binding2.TextBindingImpl;
import app.binding2.SliderBindingImpl;
import app.binding2.SpacerBinding;
import app.binding2.StepperBindingImpl;
import app.binding2.SwipeActionBinding;
import app.binding2.SwitchInputBinding;
import app.binding2.SwitchSuccessBinding;
import app.binding2.SwitchButtonBindingImpl;
import app.binding2.TabLayoutBinding;
import app.binding2.TextInputBinding;
import app.binding2.ToggleOptionsBinding;
import app.binding2.TokenDialogBinding;
import app.binding2.ToolbarBinding;
import app.binding2.ToolbarActionsBindingImpl;
import app.binding2.AEToolbarBindingImpl;
import app.binding2.ActivityNavigationBindingImpl;
import app.binding2.ActivityTextChatBindingImpl;
import app.binding2.ToolbarFrameBinding;
import app.binding2.TransactionItemBinding;
import app.binding2.VideoChatBindingImpl;
import app.binding2.ProductPageOverlayBinding;
import app.binding2.RadioButtonItemBinding;
import app.binding2.CardViewPageItemBinding;
import app.binding2.TitleItemsBindingImpl;
import app.binding2.ChartTabsBinding;
import app.binding2.PhotoAmountBinding;
import app.binding2.SnackbarBinding;
import app.binding2.ViewKeyboardInputBinding;
import app.binding2.PoiDetailsBinding;
import app.binding2.CheckboxListBinding;
import app.binding2.PoiScreenBinding;
import app.binding2.ViewPageViewBinding;
import app.binding2.ViewPagerBindingImpl;
import app.binding2.ProductPageBinding;
import app.binding2.RadioButtonBinding;
import app.binding2.SegmentInputBinding;
import app.binding2.ItemMessageBindingImpl;
import app.binding2.ViewholderChatMessageSentBindingImpl;
import app.binding2.FrameContainerBinding;
import app.binding2.WebViewFragmentBinding;

import stringutil.StringConcat;

import dem2.droid.rs.erste.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All lookup data is static and filled once by the static initializer, so every instance and the
 * static getDataBinderByTag read the same table; the class has no instance fields, which leaves
 * its instance methods with no per-object state.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder treats 0 as a layout this mapper does not know; no layout may be given index 0.
   * The constants below run from 1 to 157 without gaps.
   */
  private static final int LAYOUT_ACTIVITYAUDIOCHAT = 1;

  private static final int LAYOUT_ACTIVITYGPAYACTIVATECARD = 2;

  private static final int LAYOUT_ACTIVITYGPAYMANAGECARD = 3;

  private static final int LAYOUT_ACTIVITYIMAGESELECTANDCROP = 4;

  private static final int LAYOUT_ACTIVITYLBS = 5;

  private static final int LAYOUT_ACTIVITYNAVIGATION = 6;

  private static final int LAYOUT_ACTIVITYPDFVIEWER = 7;

  private static final int LAYOUT_ACTIVITYPERMISSIONDENIED = 8;

  private static final int LAYOUT_ACTIVITYTEXTCHAT = 9;

  private static final int LAYOUT_ACTIVITYVIDEOCHAT = 10;

  private static final int LAYOUT_DIALOGACTIONLISTSELECTOR = 11;

  private static final int LAYOUT_DIALOGACTIONMENU = 12;

  private static final int LAYOUT_DIALOGACTIVATIONPICKER = 13;

  private static final int LAYOUT_DIALOGALERT = 14;

  private static final int LAYOUT_DIALOGCONTACTSELECTOR = 15;

  private static final int LAYOUT_DIALOGLANGUAGEPICKER = 16;

  private static final int LAYOUT_DIALOGLBSFILTER = 17;

  private static final int LAYOUT_DIALOGLOGIN = 18;

  private static final int LAYOUT_DIALOGPIN = 19;

  private static final int LAYOUT_DIALOGVIEWPIN = 20;

  private static final int LAYOUT_ELEMENTAEACTIONBAR = 21;

  private static final int LAYOUT_ELEMENTAEBBANINPUTTEXTVM = 22;

  private static final int LAYOUT_ELEMENTAEBUTTONVM = 23;

  private static final int LAYOUT_ELEMENTAECARDSWIPEVIEWPAGER = 24;

  private static final int LAYOUT_ELEMENTAECHART = 25;

  private static final int LAYOUT_ELEMENTAECLIPBOARDOBSERVER = 26;

  private static final int LAYOUT_ELEMENTAECONTACTSAMOUNTSPLITTER = 27;

  private static final int LAYOUT_ELEMENTAEDIGITALWALLET = 28;

  private static final int LAYOUT_ELEMENTAEEXCHANGERATES = 29;

  private static final int LAYOUT_ELEMENTAEFILEHOLDER = 30;

  private static final int LAYOUT_ELEMENTAEGROUPASYNCCOREUI = 31;

  private static final int LAYOUT_ELEMENTAEGROUPCOLLAPSIBLEDETAILS = 32;

  private static final int LAYOUT_ELEMENTAEGROUPCOLLAPSIBLESETTINGS = 33;

  private static final int LAYOUT_ELEMENTAEGROUPELEVATEDFOOTER = 34;

  private static final int LAYOUT_ELEMENTAEGROUPROUNDED = 35;

  private static final int LAYOUT_ELEMENTAEGROUPTABS = 36;

  private static final int LAYOUT_ELEMENTAEHORIZONTALPROGRESSBARS = 37;

  private static final int LAYOUT_ELEMENTAEHORIZONTALPROGRESSSTEPPER = 38;

  private static final int LAYOUT_ELEMENTAEICONSELECTOR = 39;

  private static final int LAYOUT_ELEMENTAEIMAGEHOLDERVIEW = 40;

  private static final int LAYOUT_ELEMENTAEIMAGEVM = 41;

  private static final int LAYOUT_ELEMENTAEINPUTAMOUNTVM = 42;

  private static final int LAYOUT_ELEMENTAEINPUTCHECKBOXVM = 43;

  private static final int LAYOUT_ELEMENTAEINPUTDATESELECTORVM = 44;

  private static final int LAYOUT_ELEMENTAEINPUTITEMLISTSELECTOR = 45;

  private static final int LAYOUT_ELEMENTAEINPUTLISTSELECTOR = 46;

  private static final int LAYOUT_ELEMENTAEINPUTMODELREFERENCE = 47;

  private static final int LAYOUT_ELEMENTAEINPUTRADIOSVM = 48;

  private static final int LAYOUT_ELEMENTAEINPUTSWITCHVM = 49;

  /**
   * Index 50 is the last of block 0: (50 - 1) / 50 = 0, so its case sits in the inline switch of
   * getDataBinder.
   */
  private static final int LAYOUT_ELEMENTAEINPUTTEXTVM = 50;

  /**
   * (51 - 1) / 50 = 1, so this index and every index up to 100 are served by getDataBinderByTag1.
   */
  private static final int LAYOUT_ELEMENTAEITEMACTION = 51;

  private static final int LAYOUT_ELEMENTAELABELHTML = 52;

  private static final int LAYOUT_ELEMENTAELABELTIMER = 53;

  private static final int LAYOUT_ELEMENTAELABELVM = 54;

  private static final int LAYOUT_ELEMENTAELIST = 55;

  private static final int LAYOUT_ELEMENTAENOTIFICATION = 56;

  private static final int LAYOUT_ELEMENTAENUMBERINPUTSPINNER = 57;

  private static final int LAYOUT_ELEMENTAEPRODUCTACCORDIONVIEWPAGER = 58;

  private static final int LAYOUT_ELEMENTAEPRODUCTSWIPEVIEWPAGER = 59;

  private static final int LAYOUT_ELEMENTAEPROGRESSSTEPPER = 60;

  private static final int LAYOUT_ELEMENTAEPROMOBANNER = 61;

  private static final int LAYOUT_ELEMENTAEPROMOMESSAGE = 62;

  private static final int LAYOUT_ELEMENTAESEGMENTEDINPUTTEXT = 63;

  private static final int LAYOUT_ELEMENTAESEPARATORVM = 64;

  private static final int LAYOUT_ELEMENTAESIMPLELISTSELECTOR = 65;

  private static final int LAYOUT_ELEMENTAESLIDER = 66;

  private static final int LAYOUT_ELEMENTAESWIPEVIEWPAGER = 67;

  private static final int LAYOUT_ELEMENTAETOOLBAR = 68;

  private static final int LAYOUT_ELEMENTAEVALUEHOLDER = 69;

  private static final int LAYOUT_ELEMENTAEWEBVIEWVM = 70;

  private static final int LAYOUT_ELEMENTLEADAPTIVEELEMENT = 71;

  private static final int LAYOUT_ELEMENTLEHEADER = 72;

  private static final int LAYOUT_ELEMENTLELOADMORE = 73;

  private static final int LAYOUT_ELEMENTLEORDER = 74;

  private static final int LAYOUT_ELEMENTLESELECTABLE = 75;

  private static final int LAYOUT_ELEMENTLESWIPEACTIONS = 76;

  private static final int LAYOUT_ELEMENTLETRANSACTION = 77;

  private static final int LAYOUT_ELEMENTLEUNKNOWN = 78;

  private static final int LAYOUT_FRAGMENTACTIONMULTISELECTDIALOG = 79;

  private static final int LAYOUT_FRAGMENTACTIVATIONDONE = 80;

  private static final int LAYOUT_FRAGMENTACTIVATIONSCAN = 81;

  private static final int LAYOUT_FRAGMENTACTIVATIONSMS = 82;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENBARCODESCANNER = 83;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENBOTTOMNAVIGATIONVM = 84;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENMODALPULLUPVM = 85;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENMODALVM = 86;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENPANEL = 87;

  private static final int LAYOUT_FRAGMENTADAPTIVESCREENPARALLAX = 88;

  private static final int LAYOUT_FRAGMENTAUTHORIZECONSENT = 89;

  private static final int LAYOUT_FRAGMENTAUTHORIZEPAYMENT = 90;

  private static final int LAYOUT_FRAGMENTBASE = 91;

  private static final int LAYOUT_FRAGMENTCHANGEPIN = 92;

  private static final int LAYOUT_FRAGMENTGENERATEMDS = 93;

  private static final int LAYOUT_FRAGMENTINPUTPIN = 94;

  private static final int LAYOUT_FRAGMENTLOGINBYTOKEN = 95;

  private static final int LAYOUT_FRAGMENTMDS = 96;

  private static final int LAYOUT_FRAGMENTNEWACTIVATIONIDENTIFICATIONCODE = 97;

  private static final int LAYOUT_FRAGMENTOLDPIN = 98;

  private static final int LAYOUT_FRAGMENTOTP = 99;

  /**
   * The last index of block 1: 99 / 50 = 1 under integer division.
   */
  private static final int LAYOUT_FRAGMENTPINANDRECOVERY = 100;

  /**
   * (101 - 1) / 50 = 2; indices 101 to 150 are served by the public static getDataBinderByTag.
   */
  private static final int LAYOUT_FRAGMENTRECOVERYDONE = 101;

  private static final int LAYOUT_FRAGMENTRECOVERYENTERCODE = 102;

  private static final int LAYOUT_FRAGMENTRECOVERYINPUTPIN = 103;

  private static final int LAYOUT_FRAGMENTRECOVERYSMS = 104;

  private static final int LAYOUT_FRAGMENTRECOVERYUSERID = 105;

  private static final int LAYOUT_FRAGMENTRESETINITRECOVERYCODE = 106;

  private static final int LAYOUT_FRAGMENTRESETRECOVERYCODE = 107;

  private static final int LAYOUT_FRAGMENTSETRECOVERYCODE = 108;

  private static final int LAYOUT_FRAGMENTTEXTCHAT = 109;

  private static final int LAYOUT_FRAGMENTTEXTCHATWAITING = 110;

  private static final int LAYOUT_FRAGMENTTOKENCONFIRMATION = 111;

  private static final int LAYOUT_FRAGMENTTOKENSCAN = 112;

  private static final int LAYOUT_ITEMACTIONMENU = 113;

  private static final int LAYOUT_ITEMCONTACT = 114;

  private static final int LAYOUT_ITEMFILEUPLOAD = 115;

  private static final int LAYOUT_ITEMICONSELECTOR = 116;

  private static final int LAYOUT_ITEMIMAGEBUTTON = 117;

  private static final int LAYOUT_ITEMLBSFILTERTYPE = 118;

  private static final int LAYOUT_ITEMLBSPOI = 119;

  private static final int LAYOUT_ITEMMENUDIALOG = 120;

  private static final int LAYOUT_ITEMVIEWPAGEOVERLAY = 121;

  private static final int LAYOUT_ITEMVIRTUALBRANCHBUTTON = 122;

  private static final int LAYOUT_VIEWACCORDIONPRODUCTPAGE = 123;

  private static final int LAYOUT_VIEWAERADIOBUTTON = 124;

  private static final int LAYOUT_VIEWCARDPAGE = 125;

  private static final int LAYOUT_VIEWCHARTLEGEND = 126;

  private static final int LAYOUT_VIEWCHARTPERIOD = 127;

  private static final int LAYOUT_VIEWCOLUMNCHART = 128;

  private static final int LAYOUT_VIEWCONTACTSPLIT = 129;

  private static final int LAYOUT_VIEWCUSTOMKEYBOARD = 130;

  private static final int LAYOUT_VIEWFLOATINGSNACKBAR = 131;

  private static final int LAYOUT_VIEWHORIZONTALCOLUMNCHART = 132;

  private static final int LAYOUT_VIEWHORIZONTALPROGRESSCHART = 133;

  private static final int LAYOUT_VIEWKEYBOARDINPUT = 134;

  private static final int LAYOUT_VIEWLBSDETAILS = 135;

  private static final int LAYOUT_VIEWLBSFILTERGROUP = 136;

  private static final int LAYOUT_VIEWLBSSEARCH = 137;

  private static final int LAYOUT_VIEWLINECHART = 138;

  private static final int LAYOUT_VIEWPAGEVIEW = 139;

  private static final int LAYOUT_VIEWPRODUCTPAGE = 140;

  private static final int LAYOUT_VIEWPROGRESSCARDCVV = 141;

  private static final int LAYOUT_VIEWPROGRESSCARDEXPIRATIONDATE = 142;

  private static final int LAYOUT_VIEWPROGRESSCARDNUMBER = 143;

  private static final int LAYOUT_VIEWPROGRESSPIN = 144;

  private static final int LAYOUT_VIEWRADIOBUTTON = 145;

  private static final int LAYOUT_VIEWSEGMENT = 146;

  private static final int LAYOUT_VIEWSEMICIRCLEPROGRESSCHART = 147;

  private static final int LAYOUT_VIEWSNACKBAR = 148;

  private static final int LAYOUT_VIEWHOLDERCHATMESSAGERECEIVED = 149;

  /**
   * The last index of block 2, since 149 / 50 = 2.
   */
  private static final int LAYOUT_VIEWHOLDERCHATMESSAGESENT = 150;

  /**
   * (151 - 1) / 50 = 3; indices from here on are served by getDataBinderByTag3.
   */
  private static final int LAYOUT_VIEWHOLDERCONTACT = 151;

  private static final int LAYOUT_VIEWHOLDERCONTACTADD = 152;

  private static final int LAYOUT_VIEWHOLDERCONTACTHEADER = 153;

  private static final int LAYOUT_VIEWHOLDEREXCHANGECURRENCY = 154;

  private static final int LAYOUT_VIEWHOLDERPROMOMESSAGE = 155;

  private static final int LAYOUT_VIEWHOLDERPROMOMESSAGELARGE = 156;

  /**
   * This is the highest index and equals the capacity given to layoutIdToIndex below; a further
   * layout would take 158 and still land in block 3, which reaches up to index 200.
   */
  private static final int LAYOUT_VIEWHOLDERPROMOPLACEHOLDER = 157;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants. SparseIntArray keeps its keys sorted
   * and binary-searches them on get. The capacity of 157 equals the number of puts in the static
   * block, so filling it needs no growth. The field is public and mutable, so any code holding it
   * sees and shares this one table.
   */
  public static final SparseIntArray layoutIdToIndex = new SparseIntArray(157);

  static {
    // Each put pairs one layout resource with its index. If a layout is missing here,
    // getDataBinder returns null for it even when a switch case exists. If two layouts shared an
    // index, both would reach the same case, where only one tag literal can match.
    layoutIdToIndex.put(R.layout.activity_audio_chat, LAYOUT_ACTIVITYAUDIOCHAT);
    layoutIdToIndex.put(R.layout.activity_gpay_activate_card, LAYOUT_ACTIVITYGPAYACTIVATECARD);
    layoutIdToIndex.put(R.layout.activity_gpay_manage_card, LAYOUT_ACTIVITYGPAYMANAGECARD);
    layoutIdToIndex.put(R.layout.activity_image_select_and_crop, LAYOUT_ACTIVITYIMAGESELECTANDCROP);
    layoutIdToIndex.put(R.layout.activity_lbs, LAYOUT_ACTIVITYLBS);
    layoutIdToIndex.put(R.layout.activity_navigation, LAYOUT_ACTIVITYNAVIGATION);
    layoutIdToIndex.put(R.layout.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
    layoutIdToIndex.put(R.layout.activity_permission_denied, LAYOUT_ACTIVITYPERMISSIONDENIED);
    layoutIdToIndex.put(R.layout.activity_text_chat, LAYOUT_ACTIVITYTEXTCHAT);
    layoutIdToIndex.put(R.layout.activity_video_chat, LAYOUT_ACTIVITYVIDEOCHAT);
    layoutIdToIndex.put(R.layout.dialog_action_list_selector, LAYOUT_DIALOGACTIONLISTSELECTOR);
    layoutIdToIndex.put(R.layout.dialog_action_menu, LAYOUT_DIALOGACTIONMENU);
    layoutIdToIndex.put(R.layout.dialog_activation_picker, LAYOUT_DIALOGACTIVATIONPICKER);
    layoutIdToIndex.put(R.layout.dialog_alert, LAYOUT_DIALOGALERT);
    layoutIdToIndex.put(R.layout.dialog_contact_selector, LAYOUT_DIALOGCONTACTSELECTOR);
    layoutIdToIndex.put(R.layout.dialog_language_picker, LAYOUT_DIALOGLANGUAGEPICKER);
    layoutIdToIndex.put(R.layout.dialog_lbs_filter, LAYOUT_DIALOGLBSFILTER);
    layoutIdToIndex.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    layoutIdToIndex.put(R.layout.dialog_pin, LAYOUT_DIALOGPIN);
    layoutIdToIndex.put(R.layout.dialog_view_pin, LAYOUT_DIALOGVIEWPIN);
    layoutIdToIndex.put(R.layout.element_ae_actionbar, LAYOUT_ELEMENTAEACTIONBAR);
    layoutIdToIndex.put(R.layout.element_ae_bban_input_text_vm, LAYOUT_ELEMENTAEBBANINPUTTEXTVM);
    layoutIdToIndex.put(R.layout.element_ae_button_vm, LAYOUT_ELEMENTAEBUTTONVM);
    layoutIdToIndex.put(R.layout.element_ae_card_swipe_view_pager, LAYOUT_ELEMENTAECARDSWIPEVIEWPAGER);
    layoutIdToIndex.put(R.layout.element_ae_chart, LAYOUT_ELEMENTAECHART);
    layoutIdToIndex.put(R.layout.element_ae_clipboard_observer, LAYOUT_ELEMENTAECLIPBOARDOBSERVER);
    layoutIdToIndex.put(R.layout.element_ae_contacts_amount_splitter, LAYOUT_ELEMENTAECONTACTSAMOUNTSPLITTER);
    layoutIdToIndex.put(R.layout.element_ae_digital_wallet, LAYOUT_ELEMENTAEDIGITALWALLET);
    layoutIdToIndex.put(R.layout.element_ae_exchange_rates, LAYOUT_ELEMENTAEEXCHANGERATES);
    layoutIdToIndex.put(R.layout.element_ae_file_holder, LAYOUT_ELEMENTAEFILEHOLDER);
    layoutIdToIndex.put(R.layout.element_ae_group_async_core_ui, LAYOUT_ELEMENTAEGROUPASYNCCOREUI);
    layoutIdToIndex.put(R.layout.element_ae_group_collapsible_details, LAYOUT_ELEMENTAEGROUPCOLLAPSIBLEDETAILS);
    layoutIdToIndex.put(R.layout.element_ae_group_collapsible_settings, LAYOUT_ELEMENTAEGROUPCOLLAPSIBLESETTINGS);
    layoutIdToIndex.put(R.layout.element_ae_group_elevated_footer, LAYOUT_ELEMENTAEGROUPELEVATEDFOOTER);
    layoutIdToIndex.put(R.layout.element_ae_group_rounded, LAYOUT_ELEMENTAEGROUPROUNDED);
    layoutIdToIndex.put(R.layout.element_ae_group_tabs, LAYOUT_ELEMENTAEGROUPTABS);
    layoutIdToIndex.put(R.layout.element_ae_horizontal_progress_bars, LAYOUT_ELEMENTAEHORIZONTALPROGRESSBARS);
    layoutIdToIndex.put(R.layout.element_ae_horizontal_progress_stepper, LAYOUT_ELEMENTAEHORIZONTALPROGRESSSTEPPER);
    layoutIdToIndex.put(R.layout.element_ae_icon_selector, LAYOUT_ELEMENTAEICONSELECTOR);
    layoutIdToIndex.put(R.layout.element_ae_image_holder_view, LAYOUT_ELEMENTAEIMAGEHOLDERVIEW);
    layoutIdToIndex.put(R.layout.element_ae_image_vm, LAYOUT_ELEMENTAEIMAGEVM);
    layoutIdToIndex.put(R.layout.element_ae_input_amount_vm, LAYOUT_ELEMENTAEINPUTAMOUNTVM);
    layoutIdToIndex.put(R.layout.element_ae_input_checkbox_vm, LAYOUT_ELEMENTAEINPUTCHECKBOXVM);
    layoutIdToIndex.put(R.layout.element_ae_input_date_selector_vm, LAYOUT_ELEMENTAEINPUTDATESELECTORVM);
    layoutIdToIndex.put(R.layout.element_ae_input_item_list_selector, LAYOUT_ELEMENTAEINPUTITEMLISTSELECTOR);
    layoutIdToIndex.put(R.layout.element_ae_input_list_selector, LAYOUT_ELEMENTAEINPUTLISTSELECTOR);
    layoutIdToIndex.put(R.layout.element_ae_input_model_reference, LAYOUT_ELEMENTAEINPUTMODELREFERENCE);
    layoutIdToIndex.put(R.layout.element_ae_input_radios_vm, LAYOUT_ELEMENTAEINPUTRADIOSVM);
    layoutIdToIndex.put(R.layout.element_ae_input_switch_vm, LAYOUT_ELEMENTAEINPUTSWITCHVM);
    layoutIdToIndex.put(R.layout.element_ae_input_text_vm, LAYOUT_ELEMENTAEINPUTTEXTVM);
    layoutIdToIndex.put(R.layout.element_ae_item_action, LAYOUT_ELEMENTAEITEMACTION);
    layoutIdToIndex.put(R.layout.element_ae_label_html, LAYOUT_ELEMENTAELABELHTML);
    layoutIdToIndex.put(R.layout.element_ae_label_timer, LAYOUT_ELEMENTAELABELTIMER);
    layoutIdToIndex.put(R.layout.element_ae_label_vm, LAYOUT_ELEMENTAELABELVM);
    layoutIdToIndex.put(R.layout.element_ae_list, LAYOUT_ELEMENTAELIST);
    layoutIdToIndex.put(R.layout.element_ae_notification, LAYOUT_ELEMENTAENOTIFICATION);
    layoutIdToIndex.put(R.layout.element_ae_number_input_spinner, LAYOUT_ELEMENTAENUMBERINPUTSPINNER);
    layoutIdToIndex.put(R.layout.element_ae_product_accordion_view_pager, LAYOUT_ELEMENTAEPRODUCTACCORDIONVIEWPAGER);
    layoutIdToIndex.put(R.layout.element_ae_product_swipe_view_pager, LAYOUT_ELEMENTAEPRODUCTSWIPEVIEWPAGER);
    layoutIdToIndex.put(R.layout.element_ae_progress_stepper, LAYOUT_ELEMENTAEPROGRESSSTEPPER);
    layoutIdToIndex.put(R.layout.element_ae_promo_banner, LAYOUT_ELEMENTAEPROMOBANNER);
    layoutIdToIndex.put(R.layout.element_ae_promo_message, LAYOUT_ELEMENTAEPROMOMESSAGE);
    layoutIdToIndex.put(R.layout.element_ae_segmented_input_text, LAYOUT_ELEMENTAESEGMENTEDINPUTTEXT);
    layoutIdToIndex.put(R.layout.element_ae_separator_vm, LAYOUT_ELEMENTAESEPARATORVM);
    layoutIdToIndex.put(R.layout.element_ae_simple_list_selector, LAYOUT_ELEMENTAESIMPLELISTSELECTOR);
    layoutIdToIndex.put(R.layout.element_ae_slider, LAYOUT_ELEMENTAESLIDER);
    layoutIdToIndex.put(R.layout.element_ae_swipe_view_pager, LAYOUT_ELEMENTAESWIPEVIEWPAGER);
    layoutIdToIndex.put(R.layout.element_ae_toolbar, LAYOUT_ELEMENTAETOOLBAR);
    layoutIdToIndex.put(R.layout.element_ae_value_holder, LAYOUT_ELEMENTAEVALUEHOLDER);
    layoutIdToIndex.put(R.layout.element_ae_webview_vm, LAYOUT_ELEMENTAEWEBVIEWVM);
    layoutIdToIndex.put(R.layout.element_le_adaptive_element, LAYOUT_ELEMENTLEADAPTIVEELEMENT);
    layoutIdToIndex.put(R.layout.element_le_header, LAYOUT_ELEMENTLEHEADER);
    layoutIdToIndex.put(R.layout.element_le_load_more, LAYOUT_ELEMENTLELOADMORE);
    layoutIdToIndex.put(R.layout.element_le_order, LAYOUT_ELEMENTLEORDER);
    layoutIdToIndex.put(R.layout.element_le_selectable, LAYOUT_ELEMENTLESELECTABLE);
    layoutIdToIndex.put(R.layout.element_le_swipe_actions, LAYOUT_ELEMENTLESWIPEACTIONS);
    layoutIdToIndex.put(R.layout.element_le_transaction, LAYOUT_ELEMENTLETRANSACTION);
    layoutIdToIndex.put(R.layout.element_le_unknown, LAYOUT_ELEMENTLEUNKNOWN);
    layoutIdToIndex.put(R.layout.fragment_action_multiselect_dialog, LAYOUT_FRAGMENTACTIONMULTISELECTDIALOG);
    layoutIdToIndex.put(R.layout.fragment_activation_done, LAYOUT_FRAGMENTACTIVATIONDONE);
    layoutIdToIndex.put(R.layout.fragment_activation_scan, LAYOUT_FRAGMENTACTIVATIONSCAN);
    layoutIdToIndex.put(R.layout.fragment_activation_sms, LAYOUT_FRAGMENTACTIVATIONSMS);
    layoutIdToIndex.put(R.layout.fragment_adaptive_screen_barcode_scanner, LAYOUT_FRAGMENTADAPTIVESCREENBARCODESCANNER);
    layoutIdToIndex.put(R.layout.fragment_adaptive_screen_bottom_navigation_vm, LAYOUT_FRAGMENTADAPTIVESCREENBOTTOMNAVIGATIONVM);
    layoutIdToIndex.put(R.layout.fragment_adaptive_screen_modal_pull_up_vm, LAYOUT_FRAGMENTADAPTIVESCREENMODALPULLUPVM);
    layoutIdToIndex.put(R.layout.fragment_adaptive_screen_modal_vm, LAYOUT_FRAGMENTADAPTIVESCREENMODALVM);
    layoutIdToIndex.put(R.layout.fragment_adaptive_screen_panel, LAYOUT_FRAGMENTADAPTIVESCREENPANEL);
    layoutIdToIndex.put(R.layout.fragment_adaptive_screen_parallax, LAYOUT_FRAGMENTADAPTIVESCREENPARALLAX);
    layoutIdToIndex.put(R.layout.fragment_authorize_consent, LAYOUT_FRAGMENTAUTHORIZECONSENT);
    layoutIdToIndex.put(R.layout.fragment_authorize_payment, LAYOUT_FRAGMENTAUTHORIZEPAYMENT);
    layoutIdToIndex.put(R.layout.fragment_base, LAYOUT_FRAGMENTBASE);
    layoutIdToIndex.put(R.layout.fragment_change_pin, LAYOUT_FRAGMENTCHANGEPIN);
    layoutIdToIndex.put(R.layout.fragment_generate_mds, LAYOUT_FRAGMENTGENERATEMDS);
    layoutIdToIndex.put(R.layout.fragment_input_pin, LAYOUT_FRAGMENTINPUTPIN);
    layoutIdToIndex.put(R.layout.fragment_login_by_token, LAYOUT_FRAGMENTLOGINBYTOKEN);
    layoutIdToIndex.put(R.layout.fragment_mds, LAYOUT_FRAGMENTMDS);
    layoutIdToIndex.put(R.layout.fragment_new_activation_identification_code, LAYOUT_FRAGMENTNEWACTIVATIONIDENTIFICATIONCODE);
    layoutIdToIndex.put(R.layout.fragment_old_pin, LAYOUT_FRAGMENTOLDPIN);
    layoutIdToIndex.put(R.layout.fragment_otp, LAYOUT_FRAGMENTOTP);
    layoutIdToIndex.put(R.layout.fragment_pin_and_recovery, LAYOUT_FRAGMENTPINANDRECOVERY);
    layoutIdToIndex.put(R.layout.fragment_recovery_done, LAYOUT_FRAGMENTRECOVERYDONE);
    layoutIdToIndex.put(R.layout.fragment_recovery_enter_code, LAYOUT_FRAGMENTRECOVERYENTERCODE);
    layoutIdToIndex.put(R.layout.fragment_recovery_input_pin, LAYOUT_FRAGMENTRECOVERYINPUTPIN);
    layoutIdToIndex.put(R.layout.fragment_recovery_sms, LAYOUT_FRAGMENTRECOVERYSMS);
    layoutIdToIndex.put(R.layout.fragment_recovery_user_id, LAYOUT_FRAGMENTRECOVERYUSERID);
    layoutIdToIndex.put(R.layout.fragment_reset_init_recovery_code, LAYOUT_FRAGMENTRESETINITRECOVERYCODE);
    layoutIdToIndex.put(R.layout.fragment_reset_recovery_code, LAYOUT_FRAGMENTRESETRECOVERYCODE);
    layoutIdToIndex.put(R.layout.fragment_set_recovery_code, LAYOUT_FRAGMENTSETRECOVERYCODE);
    layoutIdToIndex.put(R.layout.fragment_text_chat, LAYOUT_FRAGMENTTEXTCHAT);
    layoutIdToIndex.put(R.layout.fragment_text_chat_waiting, LAYOUT_FRAGMENTTEXTCHATWAITING);
    layoutIdToIndex.put(R.layout.fragment_token_confirmation, LAYOUT_FRAGMENTTOKENCONFIRMATION);
    layoutIdToIndex.put(R.layout.fragment_token_scan, LAYOUT_FRAGMENTTOKENSCAN);
    layoutIdToIndex.put(R.layout.item_action_menu, LAYOUT_ITEMACTIONMENU);
    layoutIdToIndex.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
    layoutIdToIndex.put(R.layout.item_file_upload, LAYOUT_ITEMFILEUPLOAD);
    layoutIdToIndex.put(R.layout.item_icon_selector, LAYOUT_ITEMICONSELECTOR);
    layoutIdToIndex.put(R.layout.item_image_button, LAYOUT_ITEMIMAGEBUTTON);
    layoutIdToIndex.put(R.layout.item_lbs_filter_type, LAYOUT_ITEMLBSFILTERTYPE);
    layoutIdToIndex.put(R.layout.item_lbs_poi, LAYOUT_ITEMLBSPOI);
    layoutIdToIndex.put(R.layout.item_menu_dialog, LAYOUT_ITEMMENUDIALOG);
    layoutIdToIndex.put(R.layout.item_view_page_overlay, LAYOUT_ITEMVIEWPAGEOVERLAY);
    layoutIdToIndex.put(R.layout.item_virtualbranch_button, LAYOUT_ITEMVIRTUALBRANCHBUTTON);
    layoutIdToIndex.put(R.layout.view_accordion_product_page, LAYOUT_VIEWACCORDIONPRODUCTPAGE);
    layoutIdToIndex.put(R.layout.view_ae_radio_button, LAYOUT_VIEWAERADIOBUTTON);
    layoutIdToIndex.put(R.layout.view_card_page, LAYOUT_VIEWCARDPAGE);
    layoutIdToIndex.put(R.layout.view_chart_legend, LAYOUT_VIEWCHARTLEGEND);
    layoutIdToIndex.put(R.layout.view_chart_period, LAYOUT_VIEWCHARTPERIOD);
    layoutIdToIndex.put(R.layout.view_column_chart, LAYOUT_VIEWCOLUMNCHART);
    layoutIdToIndex.put(R.layout.view_contact_split, LAYOUT_VIEWCONTACTSPLIT);
    layoutIdToIndex.put(R.layout.view_custom_keyboard, LAYOUT_VIEWCUSTOMKEYBOARD);
    layoutIdToIndex.put(R.layout.view_floating_snackbar, LAYOUT_VIEWFLOATINGSNACKBAR);
    layoutIdToIndex.put(R.layout.view_horizontal_column_chart, LAYOUT_VIEWHORIZONTALCOLUMNCHART);
    layoutIdToIndex.put(R.layout.view_horizontal_progress_chart, LAYOUT_VIEWHORIZONTALPROGRESSCHART);
    layoutIdToIndex.put(R.layout.view_keyboard_input, LAYOUT_VIEWKEYBOARDINPUT);
    layoutIdToIndex.put(R.layout.view_lbs_details, LAYOUT_VIEWLBSDETAILS);
    layoutIdToIndex.put(R.layout.view_lbs_filter_group, LAYOUT_VIEWLBSFILTERGROUP);
    layoutIdToIndex.put(R.layout.view_lbs_search, LAYOUT_VIEWLBSSEARCH);
    layoutIdToIndex.put(R.layout.view_line_chart, LAYOUT_VIEWLINECHART);
    layoutIdToIndex.put(R.layout.view_page_view, LAYOUT_VIEWPAGEVIEW);
    layoutIdToIndex.put(R.layout.view_product_page, LAYOUT_VIEWPRODUCTPAGE);
    layoutIdToIndex.put(R.layout.view_progress_card_cvv, LAYOUT_VIEWPROGRESSCARDCVV);
    layoutIdToIndex.put(R.layout.view_progress_card_expiration_date, LAYOUT_VIEWPROGRESSCARDEXPIRATIONDATE);
    layoutIdToIndex.put(R.layout.view_progress_card_number, LAYOUT_VIEWPROGRESSCARDNUMBER);
    layoutIdToIndex.put(R.layout.view_progress_pin, LAYOUT_VIEWPROGRESSPIN);
    layoutIdToIndex.put(R.layout.view_radio_button, LAYOUT_VIEWRADIOBUTTON);
    layoutIdToIndex.put(R.layout.view_segment, LAYOUT_VIEWSEGMENT);
    layoutIdToIndex.put(R.layout.view_semi_circle_progress_chart, LAYOUT_VIEWSEMICIRCLEPROGRESSCHART);
    layoutIdToIndex.put(R.layout.view_snackbar, LAYOUT_VIEWSNACKBAR);
    layoutIdToIndex.put(R.layout.viewholder_chat_message_received, LAYOUT_VIEWHOLDERCHATMESSAGERECEIVED);
    layoutIdToIndex.put(R.layout.viewholder_chat_message_sent, LAYOUT_VIEWHOLDERCHATMESSAGESENT);
    layoutIdToIndex.put(R.layout.viewholder_contact, LAYOUT_VIEWHOLDERCONTACT);
    layoutIdToIndex.put(R.layout.viewholder_contact_add, LAYOUT_VIEWHOLDERCONTACTADD);
    layoutIdToIndex.put(R.layout.viewholder_contact_header, LAYOUT_VIEWHOLDERCONTACTHEADER);
    layoutIdToIndex.put(R.layout.viewholder_exchange_currency, LAYOUT_VIEWHOLDEREXCHANGECURRENCY);
    layoutIdToIndex.put(R.layout.viewholder_promo_message, LAYOUT_VIEWHOLDERPROMOMESSAGE);
    layoutIdToIndex.put(R.layout.viewholder_promo_message_large, LAYOUT_VIEWHOLDERPROMOMESSAGELARGE);
    // This is the last of 157 puts, one for each constant from 1 to 157.
    layoutIdToIndex.put(R.layout.viewholder_promo_placeholder, LAYOUT_VIEWHOLDERPROMOPLACEHOLDER);
  }

  /**
   * Serves indices 101 to 150 and is reached from getDataBinder when (index - 1) / 50 is 2. Unlike
   * the other two helpers it is public and static, so a caller can reach it directly and skip
   * getDataBinder's null-tag check and block choice. An index with no case here returns null, and
   * a null tag fails every equals check and throws. Eleven of its cases build array-based bindings
   * by wrapping the single view in a one-element array.
   */
  public static ViewDataBinding getDataBinderByTag(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Each case compares the tag with the literal for its own layout. String.equals returns false
    // for a null tag or one that is not a String, so such tags reach that case's throw.
    switch(localizedLayoutId) {
      // Index 101 is the lowest index this helper serves, because (101 - 1) / 50 = 2 in
      // getDataBinder.
      case  LAYOUT_FRAGMENTRECOVERYDONE: {
        if ("layout/fragment_recovery_done_0".equals(tag)) {
          return new SwitchButtonBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_recovery_done is invalid. Received: ", tag));
      }
      // Index 102; a matching tag yields FragmentRecoveryEnterCodeBindingImpl, and any other tag
      // throws IllegalArgumentException naming this layout.
      case  LAYOUT_FRAGMENTRECOVERYENTERCODE: {
        if ("layout/fragment_recovery_enter_code_0".equals(tag)) {
          return new FragmentRecoveryEnterCodeBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_recovery_enter_code is invalid. Received: ", tag));
      }
      // Index 103 of block 2; the binding is built from the single view plus the component.
      case  LAYOUT_FRAGMENTRECOVERYINPUTPIN: {
        if ("layout/fragment_recovery_input_pin_0".equals(tag)) {
          return new FragmentRecoveryInputPinBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_recovery_input_pin is invalid. Received: ", tag));
      }
      // Index 104; only the exact _0 literal matches, and any other tag throws.
      case  LAYOUT_FRAGMENTRECOVERYSMS: {
        if ("layout/fragment_recovery_sms_0".equals(tag)) {
          return new ActivationBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_recovery_sms is invalid. Received: ", tag));
      }
      // Index 105 in block 2, built from (view, bindingComponent).
      case  LAYOUT_FRAGMENTRECOVERYUSERID: {
        if ("layout/fragment_recovery_user_id_0".equals(tag)) {
          return new LoginFormBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_recovery_user_id is invalid. Received: ", tag));
      }
      // Index 106; the returned binding wraps the view passed in, since this method does no
      // inflation of its own.
      case  LAYOUT_FRAGMENTRESETINITRECOVERYCODE: {
        if ("layout/fragment_reset_init_recovery_code_0".equals(tag)) {
          return new PinKeyboardBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_reset_init_recovery_code is invalid. Received: ", tag));
      }
      // Index 107; a tag mismatch throws instead of falling through to the next case.
      case  LAYOUT_FRAGMENTRESETRECOVERYCODE: {
        if ("layout/fragment_reset_recovery_code_0".equals(tag)) {
          return new ResetRecoveryBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_reset_recovery_code is invalid. Received: ", tag));
      }
      // Index 108; every case ends in a return or a throw, so no case ever runs into the one after
      // it.
      case  LAYOUT_FRAGMENTSETRECOVERYCODE: {
        if ("layout/fragment_set_recovery_code_0".equals(tag)) {
          return new KeypadBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_set_recovery_code is invalid. Received: ", tag));
      }
      // Index 109; the exception for a mismatch carries the received tag after the fixed message
      // text.
      case  LAYOUT_FRAGMENTTEXTCHAT: {
        if ("layout/fragment_text_chat_0".equals(tag)) {
          return new ChatInputBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_text_chat is invalid. Received: ", tag));
      }
      // Index 110, which lands in block 2 because (110 - 1) / 50 = 2.
      case  LAYOUT_FRAGMENTTEXTCHATWAITING: {
        if ("layout/fragment_text_chat_waiting_0".equals(tag)) {
          return new ConnectionWaitingBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_text_chat_waiting is invalid. Received: ", tag));
      }
      // Index 111; the binding is constructed from the view and the component passed to
      // getDataBinder.
      case  LAYOUT_FRAGMENTTOKENCONFIRMATION: {
        if ("layout/fragment_token_confirmation_0".equals(tag)) {
          return new ActionButtonBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_token_confirmation is invalid. Received: ", tag));
      }
      // Index 112; a tag equal to the literal gives MTokenQrBinding, and any other tag gives
      // IllegalArgumentException.
      case  LAYOUT_FRAGMENTTOKENSCAN: {
        if ("layout/fragment_token_scan_0".equals(tag)) {
          return new MTokenQrBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_token_scan is invalid. Received: ", tag));
      }
      // Index 113, the first of the item_ layouts, still in block 2.
      case  LAYOUT_ITEMACTIONMENU: {
        if ("layout/item_action_menu_0".equals(tag)) {
          return new ActionTextBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_action_menu is invalid. Received: ", tag));
      }
      // Index 114; uses the single-view constructor.
      case  LAYOUT_ITEMCONTACT: {
        if ("layout/item_contact_0".equals(tag)) {
          return new IconTitleArrowBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_contact is invalid. Received: ", tag));
      }
      // Index 115; the tag must equal the item_file_upload literal exactly, because equals is
      // case-sensitive.
      case  LAYOUT_ITEMFILEUPLOAD: {
        if ("layout/item_file_upload_0".equals(tag)) {
          return new FileItemBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_file_upload is invalid. Received: ", tag));
      }
      // Index 116 in block 2, built from the view and the component.
      case  LAYOUT_ITEMICONSELECTOR: {
        if ("layout/item_icon_selector_0".equals(tag)) {
          return new IconSelectorItemBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_icon_selector is invalid. Received: ", tag));
      }
      // Index 117; built from (view, bindingComponent).
      case  LAYOUT_ITEMIMAGEBUTTON: {
        if ("layout/item_image_button_0".equals(tag)) {
          return new ItemImageButtonBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_image_button is invalid. Received: ", tag));
      }
      // Index 118; a wrong tag throws even though layoutIdToIndex already recognised the layout id
      // itself.
      case  LAYOUT_ITEMLBSFILTERTYPE: {
        if ("layout/item_lbs_filter_type_0".equals(tag)) {
          return new CheckBoxBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_lbs_filter_type is invalid. Received: ", tag));
      }
      // Index 119 in block 2; uses the single-view form.
      case  LAYOUT_ITEMLBSPOI: {
        if ("layout/item_lbs_poi_0".equals(tag)) {
          return new PoiListItemBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_lbs_poi is invalid. Received: ", tag));
      }
      // Index 120; (120 - 1) / 50 = 2, so it is found here and not in getDataBinderByTag1.
      case  LAYOUT_ITEMMENUDIALOG: {
        if ("layout/item_menu_dialog_0".equals(tag)) {
          return new EmptyContentBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_menu_dialog is invalid. Received: ", tag));
      }
      // Index 121; uses the single-view form.
      case  LAYOUT_ITEMVIEWPAGEOVERLAY: {
        if ("layout/item_view_page_overlay_0".equals(tag)) {
          return new PageOverlayBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_view_page_overlay is invalid. Received: ", tag));
      }
      // Index 122, the last of the item_ layouts.
      case  LAYOUT_ITEMVIRTUALBRANCHBUTTON: {
        if ("layout/item_virtualbranch_button_0".equals(tag)) {
          return new ImageTextButtonBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for item_virtualbranch_button is invalid. Received: ", tag));
      }
      // Index 123, the first of the view_ layouts in this block.
      case  LAYOUT_VIEWACCORDIONPRODUCTPAGE: {
        if ("layout/view_accordion_product_page_0".equals(tag)) {
          return new ProductPageBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_accordion_product_page is invalid. Received: ", tag));
      }
      // Index 124, held in LAYOUT_VIEWAERADIOBUTTON; it is separate from index 145 for
      // view_radio_button, and each has its own tag literal.
      case  LAYOUT_VIEWAERADIOBUTTON: {
        if ("layout/view_ae_radio_button_0".equals(tag)) {
          return new RadioButtonItemBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_ae_radio_button is invalid. Received: ", tag));
      }
      // Index 125; built from the single view and the component.
      case  LAYOUT_VIEWCARDPAGE: {
        if ("layout/view_card_page_0".equals(tag)) {
          return new CardViewPageItemBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_card_page is invalid. Received: ", tag));
      }
      // Index 126 in block 2.
      case  LAYOUT_VIEWCHARTLEGEND: {
        if ("layout/view_chart_legend_0".equals(tag)) {
          return new TitleItemsBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_chart_legend is invalid. Received: ", tag));
      }
      // Index 127; the tag is checked against the view_chart_period_0 literal.
      case  LAYOUT_VIEWCHARTPERIOD: {
        if ("layout/view_chart_period_0".equals(tag)) {
          return new ChartTabsBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_chart_period is invalid. Received: ", tag));
      }
      // Index 128, the first array-based layout: the single view is wrapped in a one-element array
      // and passed to the same constructor that the View[] overload calls with the caller's own
      // array.
      case  LAYOUT_VIEWCOLUMNCHART: {
        if ("layout/view_column_chart_0".equals(tag)) {
          return new ChartBindingBaseImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_column_chart is invalid. Received: ", tag));
      }
      // Index 129; back to the (view, bindingComponent) form.
      case  LAYOUT_VIEWCONTACTSPLIT: {
        if ("layout/view_contact_split_0".equals(tag)) {
          return new PhotoAmountBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_contact_split is invalid. Received: ", tag));
      }
      // Index 130, array-based; NumericKeyboardBinding takes the component first and then a
      // one-element view array.
      case  LAYOUT_VIEWCUSTOMKEYBOARD: {
        if ("layout/view_custom_keyboard_0".equals(tag)) {
          return new NumericKeyboardBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_custom_keyboard is invalid. Received: ", tag));
      }
      // Index 131; uses the single-view form.
      case  LAYOUT_VIEWFLOATINGSNACKBAR: {
        if ("layout/view_floating_snackbar_0".equals(tag)) {
          return new SnackbarBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_floating_snackbar is invalid. Received: ", tag));
      }
      // Index 132, array-based; the View[] overload has a matching case for calls that pass
      // several roots.
      case  LAYOUT_VIEWHORIZONTALCOLUMNCHART: {
        if ("layout/view_horizontal_column_chart_0".equals(tag)) {
          return new ChartPeriodBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_horizontal_column_chart is invalid. Received: ", tag));
      }
      // Index 133, array-based like 128, 130 and 132.
      case  LAYOUT_VIEWHORIZONTALPROGRESSCHART: {
        if ("layout/view_horizontal_progress_chart_0".equals(tag)) {
          // Wrapped in a one-element array; matches the ProgressChartBindingImpl case in the View[] overload.
          return new ProgressChartBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_horizontal_progress_chart is invalid. Received: ", tag));
      }
      // Index 134; built from a single view.
      case  LAYOUT_VIEWKEYBOARDINPUT: {
        if ("layout/view_keyboard_input_0".equals(tag)) {
          return new ViewKeyboardInputBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_keyboard_input is invalid. Received: ", tag));
      }
      // Index 135 in block 2.
      case  LAYOUT_VIEWLBSDETAILS: {
        if ("layout/view_lbs_details_0".equals(tag)) {
          return new PoiDetailsBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_lbs_details is invalid. Received: ", tag));
      }
      // Index 136; built from (view, bindingComponent).
      case  LAYOUT_VIEWLBSFILTERGROUP: {
        if ("layout/view_lbs_filter_group_0".equals(tag)) {
          return new CheckboxListBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_lbs_filter_group is invalid. Received: ", tag));
      }
      // Index 137 in block 2; a mismatched tag throws.
      case  LAYOUT_VIEWLBSSEARCH: {
        if ("layout/view_lbs_search_0".equals(tag)) {
          return new PoiScreenBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_lbs_search is invalid. Received: ", tag));
      }
      // Index 138, array-based; ChartWithPeriodBinding receives the component first and the view
      // wrapped in an array.
      case  LAYOUT_VIEWLINECHART: {
        if ("layout/view_line_chart_0".equals(tag)) {
          return new ChartWithPeriodBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_line_chart is invalid. Received: ", tag));
      }
      // Index 139; uses the single-view form.
      case  LAYOUT_VIEWPAGEVIEW: {
        if ("layout/view_page_view_0".equals(tag)) {
          return new ViewPageViewBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_page_view is invalid. Received: ", tag));
      }
      // Index 140; it lands here because (140 - 1) / 50 = 2.
      case  LAYOUT_VIEWPRODUCTPAGE: {
        if ("layout/view_product_page_0".equals(tag)) {
          return new ProductPageOverlayBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_product_page is invalid. Received: ", tag));
      }
      // Index 141, array-based; it is the first of four consecutive array-based cases, 141 to 144.
      case  LAYOUT_VIEWPROGRESSCARDCVV: {
        if ("layout/view_progress_card_cvv_0".equals(tag)) {
          return new ProgressStepInputBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_progress_card_cvv is invalid. Received: ", tag));
      }
      // Index 142, array-based; a one-element array is built from the single view.
      case  LAYOUT_VIEWPROGRESSCARDEXPIRATIONDATE: {
        if ("layout/view_progress_card_expiration_date_0".equals(tag)) {
          return new ExpirationStepBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_progress_card_expiration_date is invalid. Received: ", tag));
      }
      // Index 143, the third of the consecutive array-based cases.
      case  LAYOUT_VIEWPROGRESSCARDNUMBER: {
        if ("layout/view_progress_card_number_0".equals(tag)) {
          // Wrapped in a one-element array; matches the CardNumberProgressBindingImpl case in the
          // View[] overload.
          return new CardNumberProgressBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_progress_card_number is invalid. Received: ", tag));
      }
      // Index 144, the last of the four consecutive array-based cases.
      case  LAYOUT_VIEWPROGRESSPIN: {
        if ("layout/view_progress_pin_0".equals(tag)) {
          return new PinStepBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_progress_pin is invalid. Received: ", tag));
      }
      // Index 145; it is separate from index 124 for view_ae_radio_button, and each has its own
      // tag literal.
      case  LAYOUT_VIEWRADIOBUTTON: {
        if ("layout/view_radio_button_0".equals(tag)) {
          return new RadioButtonBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_radio_button is invalid. Received: ", tag));
      }
      // Index 146; uses the single-view form.
      case  LAYOUT_VIEWSEGMENT: {
        if ("layout/view_segment_0".equals(tag)) {
          return new SegmentInputBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_segment is invalid. Received: ", tag));
      }
      // Index 147, array-based; the component comes first, then the wrapped view.
      case  LAYOUT_VIEWSEMICIRCLEPROGRESSCHART: {
        if ("layout/view_semi_circle_progress_chart_0".equals(tag)) {
          return new SemiCircleChartBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_semi_circle_progress_chart is invalid. Received: ", tag));
      }
      // Index 148, the last array-based layout; there are eleven in all, and each one has a case
      // in the View[] overload.
      case  LAYOUT_VIEWSNACKBAR: {
        if ("layout/view_snackbar_0".equals(tag)) {
          return new MessageRowBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_snackbar is invalid. Received: ", tag));
      }
      // Index 149, the first viewholder_ layout, since (149 - 1) / 50 = 2.
      case  LAYOUT_VIEWHOLDERCHATMESSAGERECEIVED: {
        if ("layout/viewholder_chat_message_received_0".equals(tag)) {
          return new ItemMessageBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for viewholder_chat_message_received is invalid. Received: ", tag));
      }
      // Index 150 is the highest index this helper serves; 151 would give (151 - 1) / 50 = 3 and
      // go to getDataBinderByTag3.
      case  LAYOUT_VIEWHOLDERCHATMESSAGESENT: {
        if ("layout/viewholder_chat_message_sent_0".equals(tag)) {
          return new ViewholderChatMessageSentBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for viewholder_chat_message_sent is invalid. Received: ", tag));
      }
    }
    // Reached only for an index with no case between 101 and 150, which can happen only when a
    // caller passes such an index to this public method directly.
    return null;
  }

  /**
   * Lists the other mappers this one is combined with: the androidx base adapters mapper and the
   * one in hr.telleza.android.ae.core. Layout ids not in layoutIdToIndex get null from this class
   * and are left to those mappers. The list is sized for exactly these two entries.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds below. Each call builds new mapper instances rather
    // than reusing ones from earlier calls, and the base adapters mapper is placed before the core
    // one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hr.telleza.android.ae.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding-variable id back into its name by reading the BindingVariables.variableNames
   * table.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // The cast passes a null lookup result through to the caller unchanged; a stored value that is
    // not a String would throw ClassCastException here.
    return (String) BindingVariables.variableNames.get(localId);
  }

  /**
   * Single-root entry point. It maps the layout id to an index, requires a tag on the view, and
   * picks a block by integer division; the tag must then equal the layout's literal, or the case
   * throws IllegalArgumentException. Layout ids missing from layoutIdToIndex return null rather
   * than throwing, and so does any index in a block with no branch.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a layout id with no entry, which is why the indices start at
    // 1.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // Only layouts this mapper knows get past this check; for all others the method returns null
    // at its end.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so whichever block handles the index checks the same
      // object.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag throws RuntimeException instead of returning
      // null, unlike an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout indices are handled in blocks of 50.
      final int cArrayIndex = (localizedLayoutId - 1) / 50;
      // For example, index 50 gives 49 / 50 = 0 and stays in the switch below, index 51 gives 1
      // and goes to getDataBinderByTag1, index 150 gives 2, and index 157 gives 3. Subtracting 1
      // before dividing keeps multiples of 50 in the lower block.
      if(cArrayIndex == 0) {
        // Block 0, indices 1 to 50, is handled inline here rather than in a helper.
        switch(localizedLayoutId) {
          // Index 1, the lowest: (1 - 1) / 50 = 0 keeps it in this inline switch.
          case  LAYOUT_ACTIVITYAUDIOCHAT: {
            if ("layout/activity_audio_chat_0".equals(tag)) {
              return new AudioChatBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_audio_chat is invalid. Received: ", tag));
          }
          // Index 2; a matching tag gives a ToolbarBinding built from the view and the component.
          case  LAYOUT_ACTIVITYGPAYACTIVATECARD: {
            if ("layout/activity_gpay_activate_card_0".equals(tag)) {
              return new ToolbarBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_gpay_activate_card is invalid. Received: ", tag));
          }
          // Index 3 in block 0.
          case  LAYOUT_ACTIVITYGPAYMANAGECARD: {
            if ("layout/activity_gpay_manage_card_0".equals(tag)) {
              return new ToolbarActionsBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_gpay_manage_card is invalid. Received: ", tag));
          }
          // Index 4; any tag other than the literal throws IllegalArgumentException.
          case  LAYOUT_ACTIVITYIMAGESELECTANDCROP: {
            if ("layout/activity_image_select_and_crop_0".equals(tag)) {
              return new ImageCropBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_image_select_and_crop is invalid. Received: ", tag));
          }
          // Index 5; uses the single-view form.
          case  LAYOUT_ACTIVITYLBS: {
            if ("layout/activity_lbs_0".equals(tag)) {
              return new LbsBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_lbs is invalid. Received: ", tag));
          }
          // Index 6 in block 0.
          case  LAYOUT_ACTIVITYNAVIGATION: {
            if ("layout/activity_navigation_0".equals(tag)) {
              return new ActivityNavigationBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_navigation is invalid. Received: ", tag));
          }
          // Index 7; built from (view, bindingComponent).
          case  LAYOUT_ACTIVITYPDFVIEWER: {
            if ("layout/activity_pdf_viewer_0".equals(tag)) {
              return new PdfViewBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_pdf_viewer is invalid. Received: ", tag));
          }
          // Index 8 in block 0.
          case  LAYOUT_ACTIVITYPERMISSIONDENIED: {
            if ("layout/activity_permission_denied_0".equals(tag)) {
              return new PermissionScreenBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_permission_denied is invalid. Received: ", tag));
          }
          // Index 9; the tag must equal the activity_text_chat_0 literal exactly.
          case  LAYOUT_ACTIVITYTEXTCHAT: {
            if ("layout/activity_text_chat_0".equals(tag)) {
              return new ActivityTextChatBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_text_chat is invalid. Received: ", tag));
          }
          // Index 10, the last of the activity_ layouts.
          case  LAYOUT_ACTIVITYVIDEOCHAT: {
            if ("layout/activity_video_chat_0".equals(tag)) {
              // Unlike the other cases, this binding is not constructed from (view,
              // bindingComponent). It receives the array returned by ViewDataBinding.mapBindings (through Bindings),
              // built from the view and VideoChatBindingImpl.sViewsWithIds. Any change to that
              // field or to the count passed here has to stay consistent with what the constructor
              // reads out of the array.
              return new VideoChatBindingImpl(bindingComponent, view, Bindings.map(bindingComponent, view, 6, VideoChatBindingImpl.sViewsWithIds));
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for activity_video_chat is invalid. Received: ", tag));
          }
          // Index 11, the first of the dialog_ layouts.
          case  LAYOUT_DIALOGACTIONLISTSELECTOR: {
            if ("layout/dialog_action_list_selector_0".equals(tag)) {
              return new ActionSearchBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_action_list_selector is invalid. Received: ", tag));
          }
          // Index 12; uses the single-view form.
          case  LAYOUT_DIALOGACTIONMENU: {
            if ("layout/dialog_action_menu_0".equals(tag)) {
              return new TitleListBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_action_menu is invalid. Received: ", tag));
          }
          // Index 13 in block 0.
          case  LAYOUT_DIALOGACTIVATIONPICKER: {
            if ("layout/dialog_activation_picker_0".equals(tag)) {
              return new ArrowLayoutBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_activation_picker is invalid. Received: ", tag));
          }
          // Index 14; a wrong tag throws with the received tag in the message.
          case  LAYOUT_DIALOGALERT: {
            if ("layout/dialog_alert_0".equals(tag)) {
              return new MessageBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_alert is invalid. Received: ", tag));
          }
          // Index 15; built from the view and the component.
          case  LAYOUT_DIALOGCONTACTSELECTOR: {
            if ("layout/dialog_contact_selector_0".equals(tag)) {
              return new ContactSelectorBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_contact_selector is invalid. Received: ", tag));
          }
          // Index 16 in block 0.
          case  LAYOUT_DIALOGLANGUAGEPICKER: {
            if ("layout/dialog_language_picker_0".equals(tag)) {
              return new LanguagePickerBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_language_picker is invalid. Received: ", tag));
          }
          // Index 17; matched against the dialog_lbs_filter_0 literal.
          case  LAYOUT_DIALOGLBSFILTER: {
            if ("layout/dialog_lbs_filter_0".equals(tag)) {
              return new LbsFilterBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_lbs_filter is invalid. Received: ", tag));
          }
          // Index 18; uses the single-view form.
          case  LAYOUT_DIALOGLOGIN: {
            if ("layout/dialog_login_0".equals(tag)) {
              return new PinLoginBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_login is invalid. Received: ", tag));
          }
          // Index 19 in block 0.
          case  LAYOUT_DIALOGPIN: {
            if ("layout/dialog_pin_0".equals(tag)) {
              return new KeyboardLayoutBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_pin is invalid. Received: ", tag));
          }
          // Index 20, the last of the dialog_ layouts.
          case  LAYOUT_DIALOGVIEWPIN: {
            if ("layout/dialog_view_pin_0".equals(tag)) {
              return new CardPinBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for dialog_view_pin is invalid. Received: ", tag));
          }
          // Index 21, the first of the element_ae_ layouts.
          case  LAYOUT_ELEMENTAEACTIONBAR: {
            if ("layout/element_ae_actionbar_0".equals(tag)) {
              return new ConstraintLayoutBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_actionbar is invalid. Received: ", tag));
          }
          // Index 22; built from (view, bindingComponent).
          case  LAYOUT_ELEMENTAEBBANINPUTTEXTVM: {
            if ("layout/element_ae_bban_input_text_vm_0".equals(tag)) {
              return new BbanInputBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_bban_input_text_vm is invalid. Received: ", tag));
          }
          // Index 23 in block 0.
          case  LAYOUT_ELEMENTAEBUTTONVM: {
            if ("layout/element_ae_button_vm_0".equals(tag)) {
              return new ActionBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_button_vm is invalid. Received: ", tag));
          }
          // Index 24; a mismatched tag throws.
          case  LAYOUT_ELEMENTAECARDSWIPEVIEWPAGER: {
            if ("layout/element_ae_card_swipe_view_pager_0".equals(tag)) {
              return new SelectPagerBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_card_swipe_view_pager is invalid. Received: ", tag));
          }
          // Index 25, halfway through block 0.
          case  LAYOUT_ELEMENTAECHART: {
            if ("layout/element_ae_chart_0".equals(tag)) {
              return new ChartProgressBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_chart is invalid. Received: ", tag));
          }
          // Index 26; uses the single-view form.
          case  LAYOUT_ELEMENTAECLIPBOARDOBSERVER: {
            if ("layout/element_ae_clipboard_observer_0".equals(tag)) {
              return new ClipboardItemBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_clipboard_observer is invalid. Received: ", tag));
          }
          // Index 27 in block 0.
          case  LAYOUT_ELEMENTAECONTACTSAMOUNTSPLITTER: {
            if ("layout/element_ae_contacts_amount_splitter_0".equals(tag)) {
              return new ContactSplitBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_contacts_amount_splitter is invalid. Received: ", tag));
          }
          // Index 28; built from the view and the component.
          case  LAYOUT_ELEMENTAEDIGITALWALLET: {
            if ("layout/element_ae_digital_wallet_0".equals(tag)) {
              return new ToggleOptionsBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_digital_wallet is invalid. Received: ", tag));
          }
          // Index 29 in block 0.
          case  LAYOUT_ELEMENTAEEXCHANGERATES: {
            if ("layout/element_ae_exchange_rates_0".equals(tag)) {
              return new CurrencyListBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_exchange_rates is invalid. Received: ", tag));
          }
          // Index 30; the tag must match exactly.
          case  LAYOUT_ELEMENTAEFILEHOLDER: {
            if ("layout/element_ae_file_holder_0".equals(tag)) {
              return new AddFileButtonBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_file_holder is invalid. Received: ", tag));
          }
          // Index 31 in block 0.
          case  LAYOUT_ELEMENTAEGROUPASYNCCOREUI: {
            if ("layout/element_ae_group_async_core_ui_0".equals(tag)) {
              return new GroupLoaderBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_group_async_core_ui is invalid. Received: ", tag));
          }
          // Index 32; uses the single-view form.
          case  LAYOUT_ELEMENTAEGROUPCOLLAPSIBLEDETAILS: {
            if ("layout/element_ae_group_collapsible_details_0".equals(tag)) {
              return new CollapsibleGroupBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_group_collapsible_details is invalid. Received: ", tag));
          }
          // Index 33; its tag literal differs from that of index 32, and each selects its own
          // binding.
          case  LAYOUT_ELEMENTAEGROUPCOLLAPSIBLESETTINGS: {
            if ("layout/element_ae_group_collapsible_settings_0".equals(tag)) {
              return new GroupCollapsibleBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_group_collapsible_settings is invalid. Received: ", tag));
          }
          // Index 34 in block 0.
          case  LAYOUT_ELEMENTAEGROUPELEVATEDFOOTER: {
            if ("layout/element_ae_group_elevated_footer_0".equals(tag)) {
              return new ContainerFooterBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_group_elevated_footer is invalid. Received: ", tag));
          }
          // Index 35; built from (view, bindingComponent).
          case  LAYOUT_ELEMENTAEGROUPROUNDED: {
            if ("layout/element_ae_group_rounded_0".equals(tag)) {
              return new CardContainerBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_group_rounded is invalid. Received: ", tag));
          }
          // Index 36 in block 0.
          case  LAYOUT_ELEMENTAEGROUPTABS: {
            if ("layout/element_ae_group_tabs_0".equals(tag)) {
              return new TabLayoutBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_group_tabs is invalid. Received: ", tag));
          }
          // Index 37; uses the single-view form.
          case  LAYOUT_ELEMENTAEHORIZONTALPROGRESSBARS: {
            if ("layout/element_ae_horizontal_progress_bars_0".equals(tag)) {
              return new SingleLayoutBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_horizontal_progress_bars is invalid. Received: ", tag));
          }
          // Index 38; its binding differs from the one for element_ae_progress_stepper at index
          // 60.
          case  LAYOUT_ELEMENTAEHORIZONTALPROGRESSSTEPPER: {
            if ("layout/element_ae_horizontal_progress_stepper_0".equals(tag)) {
              return new ProgressStepperBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_horizontal_progress_stepper is invalid. Received: ", tag));
          }
          // Index 39 in block 0.
          case  LAYOUT_ELEMENTAEICONSELECTOR: {
            if ("layout/element_ae_icon_selector_0".equals(tag)) {
              return new RecyclerBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_icon_selector is invalid. Received: ", tag));
          }
          // Index 40; built from the view and the component.
          case  LAYOUT_ELEMENTAEIMAGEHOLDERVIEW: {
            if ("layout/element_ae_image_holder_view_0".equals(tag)) {
              return new ImageHolderBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_image_holder_view is invalid. Received: ", tag));
          }
          // Index 41 in block 0.
          case  LAYOUT_ELEMENTAEIMAGEVM: {
            if ("layout/element_ae_image_vm_0".equals(tag)) {
              return new ElementAeImageVmBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_image_vm is invalid. Received: ", tag));
          }
          // Index 42; a mismatched tag throws.
          case  LAYOUT_ELEMENTAEINPUTAMOUNTVM: {
            if ("layout/element_ae_input_amount_vm_0".equals(tag)) {
              return new AeInputAmountBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_input_amount_vm is invalid. Received: ", tag));
          }
          // Index 43; uses the single-view form.
          case  LAYOUT_ELEMENTAEINPUTCHECKBOXVM: {
            if ("layout/element_ae_input_checkbox_vm_0".equals(tag)) {
              return new CheckboxRowItemBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_input_checkbox_vm is invalid. Received: ", tag));
          }
          // Index 44 in block 0.
          case  LAYOUT_ELEMENTAEINPUTDATESELECTORVM: {
            if ("layout/element_ae_input_date_selector_vm_0".equals(tag)) {
              return new InputDateBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_input_date_selector_vm is invalid. Received: ", tag));
          }
          // Index 45; its binding differs from the one for element_ae_input_list_selector at index
          // 46.
          case  LAYOUT_ELEMENTAEINPUTITEMLISTSELECTOR: {
            if ("layout/element_ae_input_item_list_selector_0".equals(tag)) {
              return new ItemSelectorBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_input_item_list_selector is invalid. Received: ", tag));
          }
          // Index 46 in block 0.
          case  LAYOUT_ELEMENTAEINPUTLISTSELECTOR: {
            if ("layout/element_ae_input_list_selector_0".equals(tag)) {
              return new InputSelectorBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_input_list_selector is invalid. Received: ", tag));
          }
          // Index 47; built from (view, bindingComponent).
          case  LAYOUT_ELEMENTAEINPUTMODELREFERENCE: {
            if ("layout/element_ae_input_model_reference_0".equals(tag)) {
              return new ModelReferenceBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_input_model_reference is invalid. Received: ", tag));
          }
          // Index 48 in block 0.
          case  LAYOUT_ELEMENTAEINPUTRADIOSVM: {
            if ("layout/element_ae_input_radios_vm_0".equals(tag)) {
              return new RadioGroupBindingImpl(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_input_radios_vm is invalid. Received: ", tag));
          }
          // Index 49; uses the single-view form.
          case  LAYOUT_ELEMENTAEINPUTSWITCHVM: {
            if ("layout/element_ae_input_switch_vm_0".equals(tag)) {
              return new SwitchInputBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_input_switch_vm is invalid. Received: ", tag));
          }
          // Index 50, the last case of block 0; 49 / 50 = 0 keeps it here.
          case  LAYOUT_ELEMENTAEINPUTTEXTVM: {
            if ("layout/element_ae_input_text_vm_0".equals(tag)) {
              return new TextInputBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_input_text_vm is invalid. Received: ", tag));
          }
        }
        // Reached only for an index from 1 to 50 with no case above; a constant renumbered without
        // moving its case would end up here.
        return null;
      }
      // Indices 51 to 100 go to the instance helper.
      if(cArrayIndex == 1) {
        return getDataBinderByTag1(bindingComponent, view, localizedLayoutId, tag);
      }
      // Indices 101 to 150 go to the public static helper, which receives the same component, view
      // and tag.
      if(cArrayIndex == 2) {
        return getDataBinderByTag(bindingComponent, view, localizedLayoutId, tag);
      }
      // Indices 151 to 157. This is the last branch, so any index above 200 would give block 4 or
      // more and drop to the final return null.
      if(cArrayIndex == 3) {
        return getDataBinderByTag3(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Returned for unknown layout ids and for any index whose block has no branch.
    return null;
  }

  /**
   * Instance helper for indices 51 to 100, the second block. It needs no state and follows the
   * same pattern as the inline block: match the literal tag, construct from (view,
   * bindingComponent), otherwise throw. Every case here uses that two-argument form.
   */
  private ViewDataBinding getDataBinderByTag1(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // The cases run in index order from 51 to 100; a switch does not require that order, but it
    // keeps each block easy to check.
    switch(localizedLayoutId) {
      // Index 51 is the lowest index this helper serves, since (51 - 1) / 50 = 1.
      case  LAYOUT_ELEMENTAEITEMACTION: {
        if ("layout/element_ae_item_action_0".equals(tag)) {
          return new ActionItemBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_item_action is invalid. Received: ", tag));
      }
      // Index 52; uses the single-view form.
      case  LAYOUT_ELEMENTAELABELHTML: {
        if ("layout/element_ae_label_html_0".equals(tag)) {
          return new LabelHtmlBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_label_html is invalid. Received: ", tag));
      }
      // Index 53 in block 1.
      case  LAYOUT_ELEMENTAELABELTIMER: {
        if ("layout/element_ae_label_timer_0".equals(tag)) {
          return new LabelTimerBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_label_timer is invalid. Received: ", tag));
      }
      // Index 54; a mismatched tag throws IllegalArgumentException.
      case  LAYOUT_ELEMENTAELABELVM: {
        if ("layout/element_ae_label_vm_0".equals(tag)) {
          return new AELabelBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_label_vm is invalid. Received: ", tag));
      }
      // Index 55; built from the view and the component.
      case  LAYOUT_ELEMENTAELIST: {
        if ("layout/element_ae_list_0".equals(tag)) {
          return new EmptyListBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_list is invalid. Received: ", tag));
      }
      // Index 56 in block 1.
      case  LAYOUT_ELEMENTAENOTIFICATION: {
        if ("layout/element_ae_notification_0".equals(tag)) {
          return new NotificationCardBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_notification is invalid. Received: ", tag));
      }
      // Index 57; uses the single-view form.
      case  LAYOUT_ELEMENTAENUMBERINPUTSPINNER: {
        if ("layout/element_ae_number_input_spinner_0".equals(tag)) {
          return new NumberInputSpinnerBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_number_input_spinner is invalid. Received: ", tag));
      }
      // Index 58; its binding differs from the one for the product swipe pager at index 59.
      case  LAYOUT_ELEMENTAEPRODUCTACCORDIONVIEWPAGER: {
        if ("layout/element_ae_product_accordion_view_pager_0".equals(tag)) {
          return new ExpandableListBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_product_accordion_view_pager is invalid. Received: ", tag));
      }
      // Index 59 in block 1.
      case  LAYOUT_ELEMENTAEPRODUCTSWIPEVIEWPAGER: {
        if ("layout/element_ae_product_swipe_view_pager_0".equals(tag)) {
          return new ViewPagerBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_product_swipe_view_pager is invalid. Received: ", tag));
      }
      // Index 60; its binding differs from the one for the horizontal stepper at index 38.
      case  LAYOUT_ELEMENTAEPROGRESSSTEPPER: {
        if ("layout/element_ae_progress_stepper_0".equals(tag)) {
          return new ProgressStepperBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_progress_stepper is invalid. Received: ", tag));
      }
      // Index 61 in block 1.
      case  LAYOUT_ELEMENTAEPROMOBANNER: {
        if ("layout/element_ae_promo_banner_0".equals(tag)) {
          return new PromoBannerBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_promo_banner is invalid. Received: ", tag));
      }
      // Index 62; its binding differs from the one for viewholder_promo_message at index 155.
      case  LAYOUT_ELEMENTAEPROMOMESSAGE: {
        if ("layout/element_ae_promo_message_0".equals(tag)) {
          return new IndicatorPagerBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_promo_message is invalid. Received: ", tag));
      }
      // Index 63; built from (view, bindingComponent).
      case  LAYOUT_ELEMENTAESEGMENTEDINPUTTEXT: {
        if ("layout/element_ae_segmented_input_text_0".equals(tag)) {
          return new ElementAeSegmentedInputTextBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_segmented_input_text is invalid. Received: ", tag));
      }
      // Index 64 in block 1.
      case  LAYOUT_ELEMENTAESEPARATORVM: {
        if ("layout/element_ae_separator_vm_0".equals(tag)) {
          return new SeparatorColorBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_separator_vm is invalid. Received: ", tag));
      }
      // Index 65; uses the single-view form.
      case  LAYOUT_ELEMENTAESIMPLELISTSELECTOR: {
        if ("layout/element_ae_simple_list_selector_0".equals(tag)) {
          return new AEButtonBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_simple_list_selector is invalid. Received: ", tag));
      }
      // Index 66 in block 1.
      case  LAYOUT_ELEMENTAESLIDER: {
        if ("layout/element_ae_slider_0".equals(tag)) {
          return new SliderBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_slider is invalid. Received: ", tag));
      }
      // Index 67; the tag must match exactly.
      case  LAYOUT_ELEMENTAESWIPEVIEWPAGER: {
        if ("layout/element_ae_swipe_view_pager_0".equals(tag)) {
          return new PageIndicatorBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_swipe_view_pager is invalid. Received: ", tag));
      }
      // Index 68 in block 1.
      case  LAYOUT_ELEMENTAETOOLBAR: {
        if ("layout/element_ae_toolbar_0".equals(tag)) {
          return new AEToolbarBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_toolbar is invalid. Received: ", tag));
      }
      // Index 69; built from the view and the component.
      case  LAYOUT_ELEMENTAEVALUEHOLDER: {
        if ("layout/element_ae_value_holder_0".equals(tag)) {
          return new SpacerBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_value_holder is invalid. Received: ", tag));
      }
      // Index 70, the last of the element_ae_ layouts.
      case  LAYOUT_ELEMENTAEWEBVIEWVM: {
        if ("layout/element_ae_webview_vm_0".equals(tag)) {
          return new WebViewFragmentBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_webview_vm is invalid. Received: ", tag));
      }
      // Index 71, the first of the element_le_ layouts.
      case  LAYOUT_ELEMENTLEADAPTIVEELEMENT: {
        if ("layout/element_le_adaptive_element_0".equals(tag)) {
          return new LoaderFrameBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_le_adaptive_element is invalid. Received: ", tag));
      }
      // Index 72; uses the single-view form.
      case  LAYOUT_ELEMENTLEHEADER: {
        if ("layout/element_le_header_0".equals(tag)) {
          return new HeaderBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_le_header is invalid. Received: ", tag));
      }
      // Index 73 in block 1.
      case  LAYOUT_ELEMENTLELOADMORE: {
        if ("layout/element_le_load_more_0".equals(tag)) {
          return new ElementLeLoadMoreBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_le_load_more is invalid. Received: ", tag));
      }
      // Index 74; built from (view, bindingComponent).
      case  LAYOUT_ELEMENTLEORDER: {
        if ("layout/element_le_order_0".equals(tag)) {
          return new OrderBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_le_order is invalid. Received: ", tag));
      }
      // Index 75 in block 1.
      case  LAYOUT_ELEMENTLESELECTABLE: {
        if ("layout/element_le_selectable_0".equals(tag)) {
          return new SelectableItemBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_le_selectable is invalid. Received: ", tag));
      }
      // Index 76; a wrong tag throws.
      case  LAYOUT_ELEMENTLESWIPEACTIONS: {
        if ("layout/element_le_swipe_actions_0".equals(tag)) {
          return new SwipeActionBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_le_swipe_actions is invalid. Received: ", tag));
      }
      // Index 77 in block 1.
      case  LAYOUT_ELEMENTLETRANSACTION: {
        if ("layout/element_le_transaction_0".equals(tag)) {
          return new TransactionItemBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_le_transaction is invalid. Received: ", tag));
      }
      // Index 78, the last of the element_le_ layouts.
      case  LAYOUT_ELEMENTLEUNKNOWN: {
        if ("layout/element_le_unknown_0".equals(tag)) {
          return new EmptyViewBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_le_unknown is invalid. Received: ", tag));
      }
      // Index 79, the first of the fragment_ layouts.
      case  LAYOUT_FRAGMENTACTIONMULTISELECTDIALOG: {
        if ("layout/fragment_action_multiselect_dialog_0".equals(tag)) {
          return new MultiselectDialogBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_action_multiselect_dialog is invalid. Received: ", tag));
      }
      // Index 80; uses the single-view form.
      case  LAYOUT_FRAGMENTACTIVATIONDONE: {
        if ("layout/fragment_activation_done_0".equals(tag)) {
          return new SwitchSuccessBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_activation_done is invalid. Received: ", tag));
      }
      // Index 81 in block 1.
      case  LAYOUT_FRAGMENTACTIVATIONSCAN: {
        if ("layout/fragment_activation_scan_0".equals(tag)) {
          return new ActivationScanBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_activation_scan is invalid. Received: ", tag));
      }
      // Index 82; built from the view and the component.
      case  LAYOUT_FRAGMENTACTIVATIONSMS: {
        if ("layout/fragment_activation_sms_0".equals(tag)) {
          return new FragmentActivationSmsBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_activation_sms is invalid. Received: ", tag));
      }
      // Index 83, the first of the fragment_adaptive_screen_ layouts.
      case  LAYOUT_FRAGMENTADAPTIVESCREENBARCODESCANNER: {
        if ("layout/fragment_adaptive_screen_barcode_scanner_0".equals(tag)) {
          return new BarcodeScannerBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_adaptive_screen_barcode_scanner is invalid. Received: ", tag));
      }
      // Index 84 in block 1.
      case  LAYOUT_FRAGMENTADAPTIVESCREENBOTTOMNAVIGATIONVM: {
        if ("layout/fragment_adaptive_screen_bottom_navigation_vm_0".equals(tag)) {
          return new BottomNavBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_adaptive_screen_bottom_navigation_vm is invalid. Received: ", tag));
      }
      // Index 85; its binding differs from the one for the plain modal screen at index 86.
      case  LAYOUT_FRAGMENTADAPTIVESCREENMODALPULLUPVM: {
        if ("layout/fragment_adaptive_screen_modal_pull_up_vm_0".equals(tag)) {
          return new ScreenModalBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_adaptive_screen_modal_pull_up_vm is invalid. Received: ", tag));
      }
      // Index 86 in block 1.
      case  LAYOUT_FRAGMENTADAPTIVESCREENMODALVM: {
        if ("layout/fragment_adaptive_screen_modal_vm_0".equals(tag)) {
          return new FragmentAdaptiveScreenModalVmBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_adaptive_screen_modal_vm is invalid. Received: ", tag));
      }
      // Index 87; uses the single-view form.
      case  LAYOUT_FRAGMENTADAPTIVESCREENPANEL: {
        if ("layout/fragment_adaptive_screen_panel_0".equals(tag)) {
          return new ScreenBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_adaptive_screen_panel is invalid. Received: ", tag));
      }
      // Index 88, the last of the fragment_adaptive_screen_ layouts.
      case  LAYOUT_FRAGMENTADAPTIVESCREENPARALLAX: {
        if ("layout/fragment_adaptive_screen_parallax_0".equals(tag)) {
          return new PinnedHeaderBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_adaptive_screen_parallax is invalid. Received: ", tag));
      }
      // Index 89 in block 1.
      case  LAYOUT_FRAGMENTAUTHORIZECONSENT: {
        if ("layout/fragment_authorize_consent_0".equals(tag)) {
          return new DialogButtonsBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_authorize_consent is invalid. Received: ", tag));
      }
      // Index 90; built from (view, bindingComponent).
      case  LAYOUT_FRAGMENTAUTHORIZEPAYMENT: {
        if ("layout/fragment_authorize_payment_0".equals(tag)) {
          return new FragmentAuthorizePaymentBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_authorize_payment is invalid. Received: ", tag));
      }
      // Index 91 in block 1.
      case  LAYOUT_FRAGMENTBASE: {
        if ("layout/fragment_base_0".equals(tag)) {
          return new ToolbarFrameBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_base is invalid. Received: ", tag));
      }
      // Index 92; a mismatched tag throws.
      case  LAYOUT_FRAGMENTCHANGEPIN: {
        if ("layout/fragment_change_pin_0".equals(tag)) {
          return new PinEntryBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_change_pin is invalid. Received: ", tag));
      }
      // Index 93 in block 1.
      case  LAYOUT_FRAGMENTGENERATEMDS: {
        if ("layout/fragment_generate_mds_0".equals(tag)) {
          return new MTokenInputBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_generate_mds is invalid. Received: ", tag));
      }
      // Index 94; its binding differs from the one for fragment_recovery_input_pin at index 103.
      case  LAYOUT_FRAGMENTINPUTPIN: {
        if ("layout/fragment_input_pin_0".equals(tag)) {
          return new PinPadBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_input_pin is invalid. Received: ", tag));
      }
      // Index 95 in block 1.
      case  LAYOUT_FRAGMENTLOGINBYTOKEN: {
        if ("layout/fragment_login_by_token_0".equals(tag)) {
          return new InfoActionsBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_login_by_token is invalid. Received: ", tag));
      }
      // Index 96; uses the single-view form.
      case  LAYOUT_FRAGMENTMDS: {
        if ("layout/fragment_mds_0".equals(tag)) {
          return new TokenDialogBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_mds is invalid. Received: ", tag));
      }
      // Index 97 in block 1.
      case  LAYOUT_FRAGMENTNEWACTIVATIONIDENTIFICATIONCODE: {
        if ("layout/fragment_new_activation_identification_code_0".equals(tag)) {
          return new ActivationFormBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_new_activation_identification_code is invalid. Received: ", tag));
      }
      // Index 98; built from the view and the component.
      case  LAYOUT_FRAGMENTOLDPIN: {
        if ("layout/fragment_old_pin_0".equals(tag)) {
          return new PinKeypadBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_old_pin is invalid. Received: ", tag));
      }
      // Index 99 in block 1.
      case  LAYOUT_FRAGMENTOTP: {
        if ("layout/fragment_otp_0".equals(tag)) {
          return new MTokenOtpBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_otp is invalid. Received: ", tag));
      }
      // Index 100, the highest here: 99 / 50 = 1 under integer division, while 101 goes to block
      // 2.
      case  LAYOUT_FRAGMENTPINANDRECOVERY: {
        if ("layout/fragment_pin_and_recovery_0".equals(tag)) {
          return new StepperBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for fragment_pin_and_recovery is invalid. Received: ", tag));
      }
    }
    // Null only for an index outside 51 to 100, or for one in that range without a case.
    return null;
  }

  /**
   * Handles the seven indices 151 to 157 of the last block; every case builds its binding from
   * (view, bindingComponent).
   */
  private ViewDataBinding getDataBinderByTag3(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 151, since (151 - 1) / 50 = 3.
      case  LAYOUT_VIEWHOLDERCONTACT: {
        if ("layout/viewholder_contact_0".equals(tag)) {
          return new CheckableItemBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for viewholder_contact is invalid. Received: ", tag));
      }
      // Index 152; uses the single-view form.
      case  LAYOUT_VIEWHOLDERCONTACTADD: {
        if ("layout/viewholder_contact_add_0".equals(tag)) {
          return new ItemTextBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for viewholder_contact_add is invalid. Received: ", tag));
      }
      // Index 153; a mismatched tag throws.
      case  LAYOUT_VIEWHOLDERCONTACTHEADER: {
        if ("layout/viewholder_contact_header_0".equals(tag)) {
          return new TextBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for viewholder_contact_header is invalid. Received: ", tag));
      }
      // Index 154; built from the view and the component.
      case  LAYOUT_VIEWHOLDEREXCHANGECURRENCY: {
        if ("layout/viewholder_exchange_currency_0".equals(tag)) {
          return new ExchangeAmountBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for viewholder_exchange_currency is invalid. Received: ", tag));
      }
      // Index 155; its binding differs from the one for element_ae_promo_message at index 62.
      case  LAYOUT_VIEWHOLDERPROMOMESSAGE: {
        if ("layout/viewholder_promo_message_0".equals(tag)) {
          return new PromoMessageBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for viewholder_promo_message is invalid. Received: ", tag));
      }
      // Index 156; its binding differs from the one for the smaller promo message at index 155.
      case  LAYOUT_VIEWHOLDERPROMOMESSAGELARGE: {
        if ("layout/viewholder_promo_message_large_0".equals(tag)) {
          return new ItemBindingImpl(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for viewholder_promo_message_large is invalid. Received: ", tag));
      }
      // Index 157, the highest index in the mapper and the last case overall.
      case  LAYOUT_VIEWHOLDERPROMOPLACEHOLDER: {
        if ("layout/viewholder_promo_placeholder_0".equals(tag)) {
          return new FrameContainerBinding(view, bindingComponent);
        }
        throw new IllegalArgumentException(StringConcat.concatObject("The tag for viewholder_promo_placeholder is invalid. Received: ", tag));
      }
    }
    // Null for any index other than 151 to 157.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id, with 0 meaning unknown.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Checked before the map lookup, so a null tag returns 0 without being passed to
    // LayoutIdMap.layoutIdsByPath.get.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map, which the next line turns into 0.
    Integer tmpVal = LayoutIdMap.layoutIdsByPath.get(tag);
    // The conditional unboxes tmpVal only when it is non-null; returning tmpVal directly would
    // throw NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Entry point for bindings built from an array of root views. Only the eleven array-based
   * layouts have cases; every other known layout returns null here, even though the single-view
   * method handles it. Only the first view's tag is checked, and the whole array goes to the
   * binding as it is.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index exception can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-means-absent lookup as the single-view method; there is no block split because all
    // eleven cases fit in one switch.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] must carry a tag; the other elements are not inspected here.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws, just as the single-view overload does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All eleven indices lie between 128 and 148, and their order in this switch does not follow
      // the index order.
      switch(localizedLayoutId) {
        // Index 128; the caller's whole array goes to the constructor, where the single-view
        // method wraps one view.
        case  LAYOUT_VIEWCOLUMNCHART: {
          if ("layout/view_column_chart_0".equals(tag)) {
            return new ChartBindingBaseImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_column_chart is invalid. Received: ", tag));
        }
        // Index 130; the component comes first, then the array.
        case  LAYOUT_VIEWCUSTOMKEYBOARD: {
          if ("layout/view_custom_keyboard_0".equals(tag)) {
            return new NumericKeyboardBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_custom_keyboard is invalid. Received: ", tag));
        }
        // Index 138; uses the same constructor as the single-view case.
        case  LAYOUT_VIEWLINECHART: {
          if ("layout/view_line_chart_0".equals(tag)) {
            return new ChartWithPeriodBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_line_chart is invalid. Received: ", tag));
        }
        // Index 132; the first view's tag must match exactly.
        case  LAYOUT_VIEWHORIZONTALCOLUMNCHART: {
          if ("layout/view_horizontal_column_chart_0".equals(tag)) {
            return new ChartPeriodBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_horizontal_column_chart is invalid. Received: ", tag));
        }
        // Index 133; the array is passed through as given.
        case  LAYOUT_VIEWHORIZONTALPROGRESSCHART: {
          if ("layout/view_horizontal_progress_chart_0".equals(tag)) {
            return new ProgressChartBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_horizontal_progress_chart is invalid. Received: ", tag));
        }
        // Index 147; a mismatch throws IllegalArgumentException.
        case  LAYOUT_VIEWSEMICIRCLEPROGRESSCHART: {
          if ("layout/view_semi_circle_progress_chart_0".equals(tag)) {
            return new SemiCircleChartBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_semi_circle_progress_chart is invalid. Received: ", tag));
        }
        // Index 148; the same constructor form as the other array cases.
        case  LAYOUT_VIEWSNACKBAR: {
          if ("layout/view_snackbar_0".equals(tag)) {
            return new MessageRowBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_snackbar is invalid. Received: ", tag));
        }
        // Index 141, the first of the progress-card cases.
        case  LAYOUT_VIEWPROGRESSCARDCVV: {
          if ("layout/view_progress_card_cvv_0".equals(tag)) {
            return new ProgressStepInputBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_progress_card_cvv is invalid. Received: ", tag));
        }
        // Index 142; the array is passed through as given.
        case  LAYOUT_VIEWPROGRESSCARDEXPIRATIONDATE: {
          if ("layout/view_progress_card_expiration_date_0".equals(tag)) {
            return new ExpirationStepBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_progress_card_expiration_date is invalid. Received: ", tag));
        }
        // Index 143; only views[0] was checked for its tag.
        case  LAYOUT_VIEWPROGRESSCARDNUMBER: {
          if ("layout/view_progress_card_number_0".equals(tag)) {
            return new CardNumberProgressBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_progress_card_number is invalid. Received: ", tag));
        }
        // Index 144, the last of the array-based cases.
        case  LAYOUT_VIEWPROGRESSPIN: {
          if ("layout/view_progress_pin_0".equals(tag)) {
            return new PinStepBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_progress_pin is invalid. Received: ", tag));
        }
      }
    }
    // Returned for unknown layout ids and for known layouts that are not array-based, such as
    // index 1.
    return null;
  }

  /** Lends the mapper ViewDataBinding's protected mapBindings; never instantiated. */
  private abstract static class Bindings extends ViewDataBinding {
    /**
     * Passes a null component, a null root and 0 local field observers to the superclass; it
     * exists because ViewDataBinding offers no no-argument constructor, and nothing calls it.
     */
    private Bindings() {
      super(null, null, 0);
    }

    /**
     * Static, so it can run without an instance. It forwards to ViewDataBinding's protected static
     * mapBindings, which only a subclass can call, with null for included layouts and the caller's
     * view-id table. The count fixes the length of the returned array that the
     * VideoChatBindingImpl case hands to its constructor.
     */
    static Object[] map(DataBindingComponent component, View root, int count, SparseIntArray viewsWithIds) {
      return mapBindings(component, root, count, null, viewsWithIds);
    }
  }
}
