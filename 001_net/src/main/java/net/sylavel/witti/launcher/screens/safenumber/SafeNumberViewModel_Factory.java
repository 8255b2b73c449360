/*
 * Builds SafeNumberViewModel instances for dependency injection. get() takes one value from each
 * of the three providers and passes them to newInstance, which calls the constructor directly.
 * create only wraps the providers in a new factory, and newInstance can also be called with ready
 * values when no providers are at hand.
 */
package net.sylavel.witti.launcher.screens.safenumber;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;

public final class SafeNumberViewModel_Factory implements Factory<SafeNumberViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public SafeNumberViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  /**
   * Providers are read in the order handle, repository, device store, which matches the
   * constructor. Nothing is cached here, so each call produces a new view model.
   */
  @Override
  public SafeNumberViewModel get() {
    return newInstance(savedStateHandleProvider.get(), userServiceRepoProvider.get(), deviceDataStoreProvider.get());
  }

  public static SafeNumberViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new SafeNumberViewModel_Factory(savedStateHandleProvider, userServiceRepoProvider, deviceDataStoreProvider);
  }

  public static SafeNumberViewModel newInstance(SavedStateHandle savedStateHandle,
      UserServiceRepo userServiceRepo, DeviceDataStore deviceDataStore) {
    return new SafeNumberViewModel(savedStateHandle, userServiceRepo, deviceDataStore);
  }
}
