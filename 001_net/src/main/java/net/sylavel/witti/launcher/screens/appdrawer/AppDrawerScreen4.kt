package net.sylavel.witti.launcher.screens.appdrawer

import android.content.Context
import net.sylavel.witti.launcher.util.link.AppListUtil

/* No-op default callback */
val AppDrawerScreen4 = { _: Context, _: AppListUtil.LaunchableApp ->  }
