/*
 * Extension functions convert each curriculum item kind (book, Aram, TV, MEW and mission) into the
 * shared AllItem shape, so mixed content can sit in one list. Each converter tags its item with a
 * CurriculumType and copies the kind-specific code field into cd. Only the Aram and mission
 * converters pass curtniSeq and itemCd, and only the mission converter sets completeYn. The
 * JvmName annotation fixes the class name that Java callers see for these top-level functions.
 */
@file:JvmName("CurriculumResponseKt")

package net.sylavel.witti.launcher.data.curriculum

import net.sylavel.witti.launcher.screens.home.CurriculumType

/**
 * Book items pass no curtniSeq, itemCd or completeYn, so AllItem's defaults fill those fields.
 */
fun BookItem.toAllItem(): AllItem {
    return AllItem(cd = bookCd, name = name, webviewUrl = webviewUrl, thumbnailUrl = thumbnailUrl, type = CurriculumType.BOOK, contentId = contentId, thumbnailWidth = thumbnailWidth, thumbnailHeight = thumbnailHeight)
}


fun AramItem.toAllItem(): AllItem {
    return AllItem(
        cd = aramCd,
        name = name,
        webviewUrl = webviewUrl,
        thumbnailUrl = thumbnailUrl,
        type = CurriculumType.ARAM,
        contentId = contentId,
        thumbnailWidth = thumbnailWidth,
        thumbnailHeight = thumbnailHeight,
        curtniSeq = curtniSeq,
        itemCd = itemCd
    )
}

fun TvItem.toAllItem(): AllItem {
    return AllItem(
        cd = tvCd,
        name = name,
        webviewUrl = webviewUrl,
        thumbnailUrl = thumbnailUrl,
        type = CurriculumType.TV,
        contentId = contentId,
        thumbnailWidth = thumbnailWidth,
        thumbnailHeight = thumbnailHeight
    )
}

/**
 * MEW items use differently named source fields: mainName becomes name and contsId becomes
 * contentId.
 */
fun MewItem.toAllItem(): AllItem {
    return AllItem(
        cd = mewCd,
        name = mainName,
        webviewUrl = webviewUrl,
        thumbnailUrl = thumbnailUrl,
        type = CurriculumType.MEW,
        thumbnailWidth = thumbnailWidth,
        thumbnailHeight = thumbnailHeight,
        contentId = contsId,
    )
}

/**
 * Unlike the other converters, the type is not fixed here but is chosen from the mission's
 * comTypeNm label.
 */
fun MissionItem.toAllItem(): AllItem {
    // Map the service name of the mission to its curriculum type
    val ctype = when (comTypeNm) {
        "MEW" -> {
            CurriculumType.MEW
        }
        "도서관" -> {
            CurriculumType.BOOK
        }
        "위티TV" -> {
            CurriculumType.TV
        }
        "아람어스" -> {
            CurriculumType.ARAM
        }
        else -> {
            // Any label that does not match exactly, such as a different spelling or an empty
            // string, falls back to ALL.
            CurriculumType.ALL
        }
    }
    // completeYn is true only when completeYn is exactly "Y"; any other value gives false.
    return AllItem(
        cd = comCd, name = name,
        webviewUrl = webviewUrl,
        thumbnailUrl = thumbnailUrl,
        type = ctype,
        contentId = contentId,
        curtniSeq = curtniSeq,
        itemCd = itemCd,
        thumbnailWidth = thumbnailWidth,
        thumbnailHeight = thumbnailHeight,
        completeYn = completeYn == "Y"
    )
}
