package net.sylavel.witti.launcher.data.device

import kotlinx.serialization.Serializable

/**
 * 디바이스 앱 정보
 */
@Serializable
data class DeviceAppInfo(
    val keepUseOrds: Int? = null,
    val contractId: String? = null,
    val appClcrmYn: String? = null,
    val planSeriesCd: String? = null,
    val planSeriesDtlCd: String? = null,
    val appId: String? = null,
    val appVer: String? = null,
    val appVerId: Int? = null,
    val appNm: String? = null,
    val appPkgId: String? = null,
    val appClassId: String? = null,
    val instlPnt: String? = null,
    val fileId: String? = null,
    /** 실제 파일명 */
    val fileNmRl: String? = null,
    /** 서버 웹 경로 */
    val webPath: String? = null,
    val fileSize: Long? = null,
    val updMndtYn: String? = null,
    val mediaTp: String? = null,
    val keepUseYn: String? = null,
    val homeShowYn: String? = null,
    val homeDelYn: String? = null,
    val deviceInfoGrpCd: String? = null,
    val parentId: String? = null
)
