/*
 * Turns an ISO 8601 period such as P3D into a wide localized phrase like "3 days", using the
 * context's first locale.
 */
package g4

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit

object a_2 {

    fun J(context: Context, period: String): String {
        // Input with no match returns an empty string.
        val (count, unit) = Regex("P(\\d+)([DWMY])").find(period)?.destructured ?: return ""
        return MeasureFormat.getInstance(context.resources.configuration.locales[0], MeasureFormat.FormatWidth.WIDE).format(
            Measure(count.toInt(), listOf(MeasureUnit.DAY, MeasureUnit.WEEK, MeasureUnit.MONTH, MeasureUnit.YEAR)["DWMY".indexOf(unit)])
        )
    }
}
