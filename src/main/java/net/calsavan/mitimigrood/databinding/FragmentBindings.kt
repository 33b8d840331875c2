/*
 * Hand-written view bindings: each class inflates its fragment layout and resolves its views once
 * at construction, throwing a NullPointerException if an id is absent.
 */
package net.calsavan.mitimigrood.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.skinsbourg.brookhaven.rp.R

class FragmentSplashBinding(val root: View) {

    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)!!
    val buttonUpdate: Button = root.findViewById(R.id.buttonUpdate)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentSplashBinding(inflater.inflate(R.layout.fragment_splash, null))
    }
}

class FragmentSubOfferBinding(val root: View) {

    /**
     * Tests expect the trial length here in words, for example "3 days".
     */
    val textViewSubFreePeriod: TextView = root.findViewById(R.id.textViewSubFreePeriod)!!
    /**
     * Tests expect the whole sentence here: trial, then price and billing period.
     */
    val textViewSubDisclaimer: TextView = root.findViewById(R.id.textViewSubDisclaimer)!!
    val buttonSubTry: Button = root.findViewById(R.id.buttonSubTry)!!
    val buttonCancel: Button = root.findViewById(R.id.buttonCancel)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentSubOfferBinding(inflater.inflate(R.layout.fragment_sub_offer, null))
    }
}
