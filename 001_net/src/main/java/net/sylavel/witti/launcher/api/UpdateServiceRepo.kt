/*
 * Runs the apps-list request through safeApiCall, which turns it into a flow of APIResult values.
 */
package net.sylavel.witti.launcher.api

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import net.sylavel.witti.launcher.network.APIResult

@Singleton
class UpdateServiceRepo @Inject constructor(private val updateService: UpdateService) {
    /**
     * Takes a non-null ptnrId, so the ptnrId query key is always sent from here.
     */
    fun updateAppsList(ptnrId: String, managedYn: String? = null): Flow<APIResult> =
        safeApiCall { updateService.updateAppsList(ptnrId, managedYn) }
}
