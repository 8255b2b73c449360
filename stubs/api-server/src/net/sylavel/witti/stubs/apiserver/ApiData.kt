// Stand-in for the API server (not the real one): the seed of its state, read from
// stubs/api-server/data/api-data.json (on the test class path as /api-data.json).
package net.sylavel.witti.stubs.apiserver

import kotlinx.serialization.Serializable
import net.sylavel.witti.launcher.data.curriculum.CurriculumResult
import net.sylavel.witti.launcher.data.device.DeviceAppInfo
import net.sylavel.witti.launcher.network.parseJson

@Serializable
data class ApiData(
    val ptnrId: Int,
    val wittiAppVer: String,
    val attendancePoint: Int,
    val users: List<User>,
    val children: List<Child>,
    // Curricula by name; each child follows one. Mission completion comes from the child's records.
    val curricula: Map<String, CurriculumResult>,
    // webPath and thumbnailUrl are paths on the server itself ("/files/…", "/images/…").
    val apps: List<DeviceAppInfo>,
) {
    @Serializable
    class User(
        val loginId: String,
        val loginPwd: String,
        val memId: String,
        val memNm: String,
        val memTp: String,
        val ptnrTp: String,
        val children: List<String>,
    )

    @Serializable
    class Child(
        val childId: String,
        val childNm: String,
        val birthYr: String,
        val curriculum: String,
        val contractId: String,
        val rewardPoint: Int = 0,
        // itemCd of the missions already done.
        val completed: List<String> = emptyList(),
    )

    companion object {
        fun load(): ApiData =
            ApiData::class.java.getResource("/api-data.json")!!.readText().parseJson()
    }
}
