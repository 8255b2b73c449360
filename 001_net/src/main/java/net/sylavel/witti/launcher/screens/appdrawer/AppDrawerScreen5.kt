package net.sylavel.witti.launcher.screens.appdrawer

/* No-op default callback */
val AppDrawerScreen5 = { it: String ->  }
