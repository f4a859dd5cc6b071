/*
 * Scans an activation QR code with the back camera and starts activation when the text fits the
 * view model's pattern, then drives the screen from the view model's LiveData. initView sets up
 * the executor, analyser and collapsed bottom sheet, then asks for camera permission;
 * bindCameraUseCases binds preview and analysis to this fragment's lifecycle. When a code is
 * decoded, the camera is unbound and pendingCameraRestart is set so onResume can rebind it. An
 * invalid code sets tokenStatus to false, which shows an error and rebinds after a second. A
 * Success navigateEvent moves on to SMS activation.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics.EventTracker
import app.binding.card.ProgressDialogFactory
import snackbar.SnackbarManager
import app.navigation.CameraPermissionCallback
import app.navigation.FocusChangeListener
import app.navigation.NavigateToSmsActivation
import app.navigation.NavigateToSmsActivationArgs
import app.navigation.NavigationConstants25
import app.navigation.ScanStartRunnable
import logging.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dem2.droid.rs.erste.R
import handlers.ActionHandler
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.camera.BarcodeAnalyser
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import ui.widget.CountdownTimer
import app.adaptive.bindings.GlobalLayoutAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import app.errors.EmptyErrorHandler
import app.errors.Success
import app.binding2.PreloginActivationBinding
import app.ui3.hideKeyboard
import app.ui3.openAppSettings
import app.bottomsheet.BottomSheetCallbackAdapter
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

open class NewActivationScanFragment : BaseNavigationFragment<PreloginActivationBinding, NewActivationViewModel>() {
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var cameraExecutor: Executor

    /**
     * Must be non-null before bindCameraUseCases runs, or that method throws
     * IllegalStateException.
     */
    var cameraProvider: ProcessCameraProvider? = null
    var camera: Camera? = null

    lateinit var barcodeAnalyser: BarcodeAnalyser

    /**
     * Progress dialog shown while activation runs, kept here so the Success and other
     * navigateEvent branches can dismiss it.
     */
    var dialog: Dialog? = null
    /**
     * True once a scan has unbound the camera, so onResume knows to bind it again;
     * bindCameraUseCases clears it.
     */
    var pendingCameraRestart = false

    /**
     * Koin's sharedViewModel scopes this view model to the host activity, passing null as its only
     * parameter.
     */
    override val viewModel: NewActivationViewModel by sharedViewModel { parametersOf(null) }

    private val route = "activation/registration"

    /**
     * Declared as a field initializer because activity result launchers must be registered before
     * the fragment reaches STARTED.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        CameraPermissionCallback(this)
    )

    override val screenId: String?
        get() = route

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.fragment_activation_scan

    override fun onResume() {
        super.onResume()
        if (pendingCameraRestart) {
            bindCameraUseCases()
        }
        viewModel.run {
            // The resend timer exists once it has been started.
            if (resendStarted) {
                timerFinished.set(false)
                resendStarted = false
                timer.cancel()
                // The timer length is the resend delay in milliseconds minus one, so a delay of 60
                // gives 59999 ms.
                timer = CountdownTimer(this, TimeUnit.SECONDS.toMillis(defaultResendDelay.toLong()) - 1, 2)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.pinInput.onFocusChangeListener = FocusChangeListener(this, 1)

        // Applies the torch state to the bound camera; while no camera is bound the safe calls
        // make this a no-op.
        viewModel.cameraFlash.observe(viewLifecycleOwner) {
            camera?.cameraControl?.enableTorch(it)
        }
        viewModel.toggleCamera.observe(viewLifecycleOwner) {
            // Flips the sheet on every emission whatever the emitted value, so setting
            // toggleCamera to true also collapses an expanded sheet.
            bottomSheetBehavior.state = if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else {
                BottomSheetBehavior.STATE_EXPANDED
            }
        }
        viewModel.tokenStatus.observe(viewLifecycleOwner) {
            // Only a rejected code is handled here; an accepted one goes on through initActivation
            // and navigateEvent.
            if (!it) {
                binding.submitButton.isEnabled = false
                viewModel.toggleCamera.value = true
                SnackbarManager.make(
                    requireActivity(),
                    getString(R.string.registration__title_error_invalid_qr),
                    R.drawable.ic_toast_error,
                    R.color.Error
                ).show()
                // Restart scanning after a short pause so the error can be read
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    delay(1000)
                    bindCameraUseCases()
                }
            }
        }
        viewModel.enableCameraPermission.observe(viewLifecycleOwner) { openAppSettings() }
        viewModel.howToGetRegistrationCodes.observe(viewLifecycleOwner) {
            // The primary button opens the public contacts screen without adding it to history;
            // the cast throws if the host activity is not an ActionHandler.
            DialogUtils.showAlertDialogByResId(
                requireActivity(),
                R.string.prelogin__lbl_how_to_get_registration_codes,
                R.string.prelogin__lbl_how_to_get_registration_codes_msg,
                R.string.common__btn_contact_us,
                R.string.common__btn_close,
                primaryButtonAction = {
                    (activity as ActionHandler).handleAction(
                        ActionNavigatePublic().apply {
                            fragment = "common/contacts"
                            addToHistory = false
                        }
                    )
                }
            )
        }
        viewModel.navigateEvent.observe(viewLifecycleOwner) {
            when (it) {
                is EmptyErrorHandler -> {
                    // Stored so a later Success or other event can dismiss it.
                    dialog = ProgressDialogFactory.create(requireContext()).apply { show() }
                }
                is Success -> {
                    dialog?.dismiss()
                    hideKeyboard()
                    val navController = findNavController()
                    val directionsFactory = NavigationConstants25.DIRECTIONS
                    // The result must be an Init2PhaseActivationResult, otherwise the cast throws
                    // ClassCastException.
                    val smsActivation = (it.methodResult as Init2PhaseActivationResult).finished
                    val directions = when (directionsFactory.kind) {
                        24 -> NavigateToSmsActivationArgs(smsActivation)
                        else -> NavigateToSmsActivation(smsActivation)
                    }
                    navController.navigate(directions)
                }
                else -> {
                    dialog?.dismiss()
                    // Scanning is restarted after 500 ms only while the sheet is collapsed.
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                        Handler(Looper.getMainLooper()).postDelayed(ScanStartRunnable(this, 0), 500)
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The main executor runs analyzer callbacks on the main thread, which lets action set
        // LiveData values directly.
        cameraExecutor = ContextCompat.getMainExecutor(requireContext())
        barcodeAnalyser = BarcodeAnalyser(requireContext(), binding.cameraOverlay)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.contentLayout).apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutAction(binding.root, this, 7)
        )

        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.submitButton.alpha = 1f
            binding.captionView.text = getString(R.string.registration__subtitle_first_step_insert_code)
        }
        binding.arrowView.arrowRatio = 1f
        // The flash button switches the torch, which the cameraFlash observer applies.
        binding.flashButton.setOnClickListener { viewModel.cameraFlash.value = viewModel.cameraFlash.value != true }
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetCallbackAdapter(this, 4))
        binding.pinLayout.errorIconDrawable = null
        // The permission result is delivered to the CameraPermissionCallback passed at
        // registration.
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun bindCameraUseCases() {
        // The preview view's current pixel size is the target resolution for both preview and
        // analysis.
        val screenAspectRatio = Size(binding.previewView.width, binding.previewView.height)
        // CameraProvider
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        // Preview
        val preview = Preview.Builder().apply {
            setTargetResolution(screenAspectRatio)
            setTargetRotation(binding.previewView.display.rotation)
        }.build()
        // Unbinding first keeps a rebind from stacking on use cases that are already bound.
        cameraProvider.unbindAll()
        // ImageAnalysis
        val imageAnalyzer =
            ImageAnalysis.Builder().apply {
                setTargetResolution(screenAspectRatio)
                setTargetRotation(binding.previewView.display.rotation)
            }.build()
        pendingCameraRestart = false
        // The analyzer can then be assigned to the instance
        imageAnalyzer.setAnalyzer(cameraExecutor) { imageProxy: ImageProxy ->
            fun action(data: ByteArray) {
                // Unbinds on the first decoded payload so no more frames reach the analyser while
                // the code is checked and activation starts.
                cameraProvider.unbindAll()
                pendingCameraRestart = true
                // The raw bytes are read as UTF-8, and matches() requires the whole string to fit
                // QR_CODE_PATTERN, not just a part of it.
                data.toString(Charsets.UTF_8).let { value ->
                    viewModel.run {
                        val matches = NewActivationViewModel.QR_CODE_PATTERN.matcher(value).matches()
                        if (matches) {
                            EventTracker.trackEvent(app.eventTracker, "activationQRScanned", null, 0)
                            messageLiveData.value = null
                            labelText.set(value)
                            initActivation()
                        }else{
                            EventTracker.trackEvent(app.eventTracker, "activationQRScannedInvalid", null, 0)
                        }

                        // Set for both outcomes; false triggers the tokenStatus observer's error
                        // and rescan path.
                        tokenStatus.value = matches
                    }
                }
            }
            // Only a non-null payload reaches action; a null result leaves the camera bound and
            // scanning.
            barcodeAnalyser.analyzeBarcode(imageProxy) {
                it?.let { data -> action(data) }
            }
        }
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageAnalyzer)

            // The flash button is only shown when the bound camera reports a flash unit.
            binding.flashButton.visibility =
                if (camera?.cameraInfo?.hasFlashUnit() == true) View.VISIBLE else View.GONE

            // Attach the viewfinder's surface provider to preview use case
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
        } catch (exc: Exception) {
            // Binding errors are logged and swallowed, so camera keeps its previous value and the
            // surface provider is not attached.
            Logger.d(exc ,"Use case binding failed")
        }
    }
}
