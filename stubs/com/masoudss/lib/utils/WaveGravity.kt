// Stand-in for WaveformSeekBar (com.github.massoudss:waveformSeekBar), not served by any registry: where the
// bars stand in the view's height.
package com.masoudss.lib.utils

enum class WaveGravity {
    TOP,
    CENTER,
    BOTTOM,
}
