/*
 * Maps each container type name to a fixed numeric id. The ids are not sequential, so matching
 * must use id, never ordinal.
 */
package com.mirelia.core.model.deepsea

enum class ContainerTypeId(val id: Int) {
    dpoTitle(3163),
    dpoStandardEinspaltig(3043),
    dpoStandardVierSpaltig(3044),
    dpoStandardDreiSpaltig(3243),
    dpoMagazinAufmacher(3063),
    dpoGallery(3083),
    dpoStandard(3023),
    dpoAufmacherStandard(3003),
    dpoBreakfastClubDynamisch(3323),
    dpoAktuelleMeldungen(3283),
    storylist(4205),
    deepseaAd(10001),
    podcastFullPage(3485),
    lastMessage(3503),
    aktuelleMeldungenNew(3763),
    ressortEndItem(123456789)
}
