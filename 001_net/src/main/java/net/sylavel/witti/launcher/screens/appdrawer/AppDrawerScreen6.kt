package net.sylavel.witti.launcher.screens.appdrawer

import android.content.Context

/* No-op default callback */
val AppDrawerScreen6 = { _: Context, _: String ->  }
