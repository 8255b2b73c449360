@file:JvmName("CurriculumResponseKt")

package net.sylavel.witti.launcher.data.curriculum

import net.sylavel.witti.launcher.screens.home.CurriculumType

/**
 * Only the ARAM and mission mappings fill curtniSeq and itemCd; the other item types leave them
 * unset.
 */
fun BookItem.toAllItem(): AllItem {
    return AllItem(id = bookCd, name = name, url = webviewUrl, imageUrl = thumbnailUrl, type = CurriculumType.BOOK, contentId = contentId, thumnailWidth = thumbnailWidth, thumnailHeight = thumbnailHeight)
}


fun AramItem.toAllItem(): AllItem {
    return AllItem(
        id = aramCd,
        name = name,
        url = webviewUrl,
        imageUrl = thumbnailUrl,
        type = CurriculumType.ARAM,
        contentId = contentId,
        thumnailWidth = thumbnailWidth,
        thumnailHeight = thumbnailHeight,
        curtniSeq = curtniSeq,
        itemCd = itemCd
    )
}

fun TvItem.toAllItem(): AllItem {
    return AllItem(
        id = tvCd,
        name = name,
        url = webviewUrl,
        imageUrl = thumbnailUrl,
        type = CurriculumType.TV,
        contentId = contentId,
        thumnailWidth = thumbnailWidth,
        thumnailHeight = thumbnailHeight
    )
}

/**
 * The MEW item names its fields differently: mainName supplies the name and contsId the contentId.
 */
fun MewItem.toAllItem(): AllItem {
    return AllItem(
        id = mewCd,
        name = mainName,
        url = webviewUrl,
        imageUrl = thumbnailUrl,
        type = CurriculumType.MEW,
        thumnailWidth = thumbnailWidth,
        thumnailHeight = thumbnailHeight,
        contentId = contsId,
    )
}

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
            CurriculumType.ALL
        }
    }
    // isCompleted is true only when completeYn is exactly "Y"; any other value gives false.
    return AllItem(
        id = comCd, name = name,
        url = webviewUrl,
        imageUrl = thumbnailUrl,
        type = ctype,
        contentId = contentId,
        curtniSeq = curtniSeq,
        itemCd = itemCd,
        thumnailWidth = thumbnailWidth,
        thumnailHeight = thumbnailHeight,
        isCompleted = completeYn == "Y"
    )
}
