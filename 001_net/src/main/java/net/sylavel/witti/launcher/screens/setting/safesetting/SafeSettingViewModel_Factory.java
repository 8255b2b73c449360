/*
 * Builds SafeSettingViewModel instances for Dagger from two providers, a SavedStateHandle and a
 * DeviceDataStore. get resolves both providers on each call and passes them to newInstance, so
 * every call yields a new view model. create is the static entry point for wiring the factory.
 */
package net.sylavel.witti.launcher.screens.setting.safesetting;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;

public final class SafeSettingViewModel_Factory implements Factory<SafeSettingViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public SafeSettingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
                                      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public SafeSettingViewModel get() {
    // Provider order matches the constructor: saved state first, then the device data store.
    return newInstance(savedStateHandleProvider.get(), deviceDataStoreProvider.get());
  }

  public static SafeSettingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new SafeSettingViewModel_Factory(savedStateHandleProvider, deviceDataStoreProvider);
  }

  /**
   * Builds the view model directly from values that are already resolved, without going through
   * the providers.
   */
  public static SafeSettingViewModel newInstance(SavedStateHandle savedStateHandle,
      DeviceDataStore deviceDataStore) {
    return new SafeSettingViewModel(savedStateHandle, deviceDataStore);
  }
}
