/*
 * Runs the splash screen: a fixed-length simulated progress bar plays while an update check runs,
 * and then the user is moved on to the next screen. onCreate builds the progress imitator and the
 * UpdateLoader from the App's Koin container, and onViewCreated starts both. The imitator writes
 * progress into the bar and calls openMainScreen when it finishes. A non-null update result
 * reveals the update button. The h_2 loading flag is set in onCreate and cleared in onDestroy, so
 * it spans the fragment's whole life rather than its view's.
 */
package net.calsavan.mitimigrood.ui.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.play.core.assetpacks.j1_2
import com.google.android.play.core.assetpacks.s0_2
import com.skinsbourg.brookhaven.rp.R

import g7.ProgressBarImitator

import i7.UpdateLoader

import kotlinx.coroutines.launch

import net.calsavan.mitimigrood.App
import net.calsavan.mitimigrood.databinding.FragmentSplashBinding

import w6.h_2

import y6.c

class SplashFragment : Fragment() {

    private var _binding: FragmentSplashBinding? = null
    /**
     * This accessor is only valid between onCreateView and onDestroyView; reading it outside that
     * window throws.
     */
    val binding: FragmentSplashBinding get() = _binding!!

    lateinit var progressBarImitator: ProgressBarImitator
    lateinit var updateLoader: UpdateLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the activity's application to be App, and koin.get() resolves
        // UpdateLoader's constructor argument by type.
        val koin = (requireActivity().application as App).koin
        progressBarImitator = ProgressBarImitator()
        updateLoader = UpdateLoader(koin.get())
        h_2.isStartLoading = true
        h_2.isSplashOpened = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSplashBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        h_2.isStartLoading = false
    }

    override fun onDestroyView() {
        // The imitator is stopped before _binding is nulled because its callbacks read binding,
        // which would throw once _binding is null.
        progressBarImitator.stop()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadApplication()
        loadUpdate()
        // The reset runs in the view lifecycle scope, so the coroutine is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.progressBar.progress = 0
        }
        binding.buttonUpdate.setOnClickListener {
            openUrl(s0_2.o.url)
        }
    }

    private fun loadApplication() {
        val sharedPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE)
        // A missing RATED key in the activity's private preferences reads as false.
        App.isRated = sharedPreferences.getBoolean("RATED", false)

        c.a().startConnection(j1_2())

        // Over APP_LOADING_TIME (4500 ms, so 4.5 s) the imitator feeds progress values to the bar
        // and then calls openMainScreen.
        progressBarImitator.run {
            start(
                time = APP_LOADING_TIME,
                onIterationFinished = { progress ->
                    binding.progressBar.progress = progress
                },
                onFinished = { openMainScreen() },
            )
        }
    }

    private fun loadUpdate() {
        updateLoader.getUpdate(
            onSuccess = { check ->
                if (check != null) {
                    // The safe calls drop a result that arrives after the view is gone; the
                    // isAdded check below avoids requireContext throwing when detached.
                    _binding?.buttonUpdate?.visibility = View.VISIBLE
                }
            },
            onError = { message -> if (isAdded) showMessage(message) },
        )
    }

    fun openMainScreen() {
        // The guard skips navigation if the timer finishes after detaching; popping the splash
        // first keeps Back from returning to it.
        if (isAdded) {
            findNavController().popBackStack()
            // The subscription offer is shown only to non-subscribers once its details are loaded
            if (c.a || c.c.value == null) {
                findNavController().navigate(R.id.mainFragment)
            } else findNavController().navigate(R.id.subOfferFragment)
        }
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun showMessage(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val APP_LOADING_TIME = 4500L
    }
}
