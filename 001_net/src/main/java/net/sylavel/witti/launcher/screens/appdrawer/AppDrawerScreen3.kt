package net.sylavel.witti.launcher.screens.appdrawer

import net.sylavel.witti.launcher.util.link.AppListUtil

/* No-op default callback */
val AppDrawerScreen3 = { app: AppListUtil.LaunchableApp? ->  }
