/*
 * Lists the settings categories, each pairing a string resource for its title with a drawable for
 * its icon.
 */
package net.sylavel.witti.launcher.screens.setting

import net.sylavel.witti.launcher.R

enum class SettingCatalog(val title: Int, val icon: Int) {
    CLASS(R.string.class_setting, R.drawable.ic_class),
    SAFE(R.string.safe_setting, R.drawable.ic_safe),
    PREFERENCES(R.string.preferences, R.drawable.ic_preferences),
    LANGUAGE(R.string.language_settings, R.drawable.ic_language),
    CUSTOMER_SERVICE(R.string.customer_service_center, R.drawable.ic_customer_service),
    DEVICE_INFORMATION(R.string.device_information, R.drawable.ic_device_information),
    /**
     * Reuses the same icon as PREFERENCES.
     */
    DEVELOPER_MODE(R.string.developer_mode, R.drawable.ic_preferences)
}
