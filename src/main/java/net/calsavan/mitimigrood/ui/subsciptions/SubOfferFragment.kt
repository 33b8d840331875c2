/*
 * Shows a subscription offer built from the SkuDetails that c.c emits. Each emission rebinds the
 * subscribe button and the offer texts. The subscribe button either goes straight to the main
 * screen or launches the Play Billing flow with those details. Cancel reaches the main screen
 * directly, or through h_2.openSplash's onCancel callback.
 */
package net.calsavan.mitimigrood.ui.subsciptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.google.android.play.core.assetpacks.j1_2
import com.skinsbourg.brookhaven.rp.R

import g4.a_2

import net.calsavan.mitimigrood.databinding.FragmentSubOfferBinding

import w6.h_2

import y6.c

class SubOfferFragment : Fragment() {

    private var _binding: FragmentSubOfferBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubOfferBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        c.a().startConnection(j1_2())
        binding.buttonCancel.setOnClickListener {
            if (c.a) openMainScreen()
            else h_2.openSplash(
                requireActivity(),
                onCancel = { openMainScreen() }
            )
        }
        // Tying the observer to viewLifecycleOwner stops updates at onDestroyView, so setViews
        // never runs against a null binding.
        c.c.observe(viewLifecycleOwner, Observer { setViews(it) })
    }

    fun setViews(details: SkuDetails) {
        // The listener is replaced on every emission, so a tap always bills the most recent
        // details.
        binding.buttonSubTry.setOnClickListener {
            if (c.a) openMainScreen()
            else c.a().launchBillingFlow(
                requireActivity(),
                BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .build()
            )
        }
        val context = requireContext()
        // The trial text fills both the free-period label and the first disclaimer argument; the
        // format arguments go in the order trial, price, period.
        val trial = a_2.J(context, details.freeTrialPeriod)
        val sub = a_2.J(context, details.subscriptionPeriod)
        binding.textViewSubFreePeriod.text = trial
        binding.textViewSubDisclaimer.text = getString(
            R.string.sub_disclaimer,
            trial,
            details.price,
            sub
        )
    }

    fun openMainScreen() {
        // The inclusive pop removes this offer from the back stack, so Back from the main screen
        // does not return here.
        findNavController().popBackStack(R.id.subOfferFragment, true)
        findNavController().navigate(R.id.mainFragment)
    }
}
