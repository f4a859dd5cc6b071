/*
 * Carries edits from an mtoken input layout back into its view model. Each instance is tied to one
 * field id. onChange reads the current text of the matching input and sets it on the matching
 * LiveData, and does nothing when the view model or that LiveData is null.
 */
package app.binding2;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import hr.telleza.android.core.ui.mtoken.MTokenViewModel;

public final class TextInverseListener implements InverseBindingListener {
            /**
             * Selects the input: 0 means input1, and every other value falls to the default branch
             * and means input2.
             */
            public final int mFieldId;
            public final MTokenInputBinding mBinding;

            public TextInverseListener(MTokenInputBinding binding, int fieldId) {
                mFieldId = fieldId;
                mBinding = binding;
            }

            @Override
            public final void onChange() {
                switch (mFieldId) {
                    case 0: {
                        String TextViewBindingAdapterGetTextInput1JavaLangObjectNull2 = TextViewBindingAdapter.getTextString(mBinding.input1);
                        // viewModel
                        MTokenViewModel viewModel = (MTokenViewModel) mBinding.viewModel;
                        if (viewModel != null) {
                            // read viewModel.input1Data
                            MutableLiveData viewModelInput1Data = viewModel.getPinInput();
                            if (viewModelInput1Data != null) {
                                // MutableLiveData.setValue must run on the main thread, which
                                // holds because view text-change callbacks are delivered there.
                                viewModelInput1Data.setValue(TextViewBindingAdapterGetTextInput1JavaLangObjectNull2);
                            }
                        }
                        break;
                    }
                    default: {
                        String TextViewBindingAdapterGetTextInput2JavaLangObjectNull2 = TextViewBindingAdapter.getTextString(mBinding.input2);
                        // viewModel
                        MTokenViewModel viewModel = (MTokenViewModel) mBinding.viewModel;
                        if (viewModel != null) {
                            // read viewModel.input2Data
                            MutableLiveData viewModelInput2Data = viewModel.getCodeInput();
                            if (viewModelInput2Data != null) {
                                viewModelInput2Data.setValue(TextViewBindingAdapterGetTextInput2JavaLangObjectNull2);
                            }
                        }
                        break;
                    }
                }
            }
        }
