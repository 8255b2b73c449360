package net.sylavel.witti.launcher.screens.appdrawer

import net.sylavel.witti.launcher.util.link.AppListUtil

/* No-op default callback */
val AppItem2 = { app: AppListUtil.LaunchableApp? ->  }
