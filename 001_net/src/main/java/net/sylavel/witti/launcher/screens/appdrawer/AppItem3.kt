package net.sylavel.witti.launcher.screens.appdrawer

/* No-op default callback */
val AppItem3 = { it: String ->  }
