/*
 * Builds PreferencesViewModel instances for Dagger from three injected providers: a
 * SavedStateHandle, a DeviceDataStore and a DeveloperDataStore. The constructor and create only
 * store the providers. get resolves each one at call time and hands the results to newInstance,
 * which calls the view model constructor. Nothing is cached here, so every get call produces a new
 * view model.
 */
package net.sylavel.witti.launcher.screens.setting.preferences;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore;
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;

public final class PreferencesViewModel_Factory implements Factory<PreferencesViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  private final Provider<DeveloperDataStore> developerDataStoreProvider;

  /**
   * Keeps only the providers, so no dependency is resolved until get runs.
   */
  public PreferencesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
                                      Provider<DeviceDataStore> deviceDataStoreProvider,
                                      Provider<DeveloperDataStore> developerDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
    this.developerDataStoreProvider = developerDataStoreProvider;
  }

  @Override
  public PreferencesViewModel get() {
    // Arguments must stay in the view model constructor's parameter order: saved state, then the
    // device store, then the developer store.
    return newInstance(savedStateHandleProvider.get(), deviceDataStoreProvider.get(), developerDataStoreProvider.get());
  }

  public static PreferencesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider,
      Provider<DeveloperDataStore> developerDataStoreProvider) {
    return new PreferencesViewModel_Factory(savedStateHandleProvider, deviceDataStoreProvider, developerDataStoreProvider);
  }

  public static PreferencesViewModel newInstance(SavedStateHandle savedStateHandle,
      DeviceDataStore deviceDataStore, DeveloperDataStore developerDataStore) {
    return new PreferencesViewModel(savedStateHandle, deviceDataStore, developerDataStore);
  }
}
