/*
 * Single activity whose activity_main layout holds the navigation host.
 */
package net.calsavan.mitimigrood

import androidx.fragment.app.FragmentActivity

import com.skinsbourg.brookhaven.rp.R

class MainActivity : FragmentActivity(R.layout.activity_main)
