/*
 * Update version and download url; o holds the newer update UpdateLoader found.
 */
package com.google.android.play.core.assetpacks

class s0_2(val version: Long, val url: String) {

    companion object {
        lateinit var o: s0_2
    }
}
