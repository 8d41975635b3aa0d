// Stand-in for WaveformSeekBar (com.github.massoudss:waveformSeekBar), not served by any registry: the progress
// listener.
package com.masoudss.lib

interface SeekBarOnProgressChanged {
    fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean)
}
