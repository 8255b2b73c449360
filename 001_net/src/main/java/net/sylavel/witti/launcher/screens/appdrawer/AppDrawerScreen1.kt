package net.sylavel.witti.launcher.screens.appdrawer

/* No-op default callback */
val AppDrawerScreen1 = {  }
