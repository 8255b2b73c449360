package net.sylavel.witti.launcher.screens.todayMissionGuide;

import dagger.internal.Factory;

/**
 * Keeps no state, so one shared instance can serve every caller.
 */
public final class TodayMissionGuideViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TodayMissionGuideViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the instance on first use, and class initialisation keeps that
    // creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module, which stays the single source of the value.
   */
  public static boolean provide() {
    return TodayMissionGuideViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TodayMissionGuideViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TodayMissionGuideViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
