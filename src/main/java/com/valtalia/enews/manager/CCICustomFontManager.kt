/*
 * Decides whether the section tab font named in the settings exists as a .ttf file under
 * assets/fonts. The argument only gates the search: null, empty or "none" returns false at once.
 * Otherwise each .ttf asset name is compared with the font name held in the embed kit settings.
 */
package com.valtalia.enews.manager

import android.content.Context
import android.util.Log
import com.valtalia.enews.settings.CCISettingsManager
import java.io.IOException

/**
 * The class that helps defining whether or not the current app config has a custom font to be used for the drawer sections.
 */

enum class CCICustomFontManager {
    INSTANCE;

    /**
     * Only names ending in this suffix are compared, so a .otf font never counts as a match.
     */
    private val VALID_FONT_EXTENSION = ".ttf"

    fun isValidCustomSectionFont(pContext: Context, pCustomSectionFontFileName: String?): Boolean {
        var mValidCustomSectionFontName = false
        if (pCustomSectionFontFileName != null && !pCustomSectionFontFileName.isEmpty() && pCustomSectionFontFileName != "none") {
            try {
                val mAssetManager = pContext.getResources().assets
                val files = mAssetManager.list("fonts")!!
                if (files.isNotEmpty()) {
                    for (fileName in files) {
                        if (!fileName.endsWith(VALID_FONT_EXTENSION)) {
                            continue
                        }
                        // The loop stops at the first match. For example, with assets Serif.otf
                        // and Serif.ttf and the setting Serif.ttf, the first file is skipped and
                        // the result is true.
                        mValidCustomSectionFontName =
                            CCISettingsManager.INSTANCE.cciEmbedKitSettings.sectionTabCustomFont == fileName
                        Log.d(
                            CCICustomFontManager::class.java.getName(),
                            "Has custom section font file : $mValidCustomSectionFontName , with name : $fileName"
                        )
                        if (mValidCustomSectionFontName) {
                            break
                        }
                    }
                }
            } catch (e: IOException) {
                // If the asset listing fails, the error is logged and the result stays false.
                Log.e(
                    CCICustomFontManager::class.java.getName(),
                    "Could not get proper custom section font file inside assets/fonts folder"
                )
                e.printStackTrace()
            }
        }
        return mValidCustomSectionFontName
    }
}
