/*
 * Builds TodayMissionGuideViewModel instances for Dagger from a SavedStateHandle provider and a
 * DeviceDataStore provider. get resolves both on every call and forwards them to newInstance, so
 * each call creates a new view model rather than reusing one.
 */
package net.sylavel.witti.launcher.screens.todayMissionGuide;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;

public final class TodayMissionGuideViewModel_Factory implements Factory<TodayMissionGuideViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  /**
   * Stores the providers without calling them, so dependencies are resolved only when get is
   * invoked.
   */
  public TodayMissionGuideViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
                                            Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public TodayMissionGuideViewModel get() {
    return newInstance(savedStateHandleProvider.get(), deviceDataStoreProvider.get());
  }

  public static TodayMissionGuideViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new TodayMissionGuideViewModel_Factory(savedStateHandleProvider, deviceDataStoreProvider);
  }

  /**
   * Arguments follow the view model constructor's order. Callers that already hold resolved values
   * can build the view model here without any provider.
   */
  public static TodayMissionGuideViewModel newInstance(SavedStateHandle savedStateHandle,
      DeviceDataStore deviceDataStore) {
    return new TodayMissionGuideViewModel(savedStateHandle, deviceDataStore);
  }
}
