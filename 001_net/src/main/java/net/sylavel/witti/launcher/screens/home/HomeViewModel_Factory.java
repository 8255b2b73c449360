/*
 * Builds HomeViewModel instances for injection from five providers kept in final fields. Each call
 * to get() asks every provider for a value once, in field order, and hands the results to
 * newInstance, which calls the HomeViewModel constructor. create is a static equivalent of the
 * constructor, and newInstance can be called directly when all five dependencies are already
 * resolved.
 */
package net.sylavel.witti.launcher.screens.home;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UpdateServiceRepo;
import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

/**
 * Dagger's Factory is itself a Provider, so this object can be passed wherever a Provider of
 * HomeViewModel is expected.
 */
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<UpdateServiceRepo> updateServiceRepoProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public HomeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UpdateServiceRepo> updateServiceRepoProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.updateServiceRepoProvider = updateServiceRepoProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public HomeViewModel get() {
    // A new HomeViewModel is built on every call. Whether its dependencies are shared between view
    // models depends only on what each provider returns.
    return newInstance(savedStateHandleProvider.get(), userDataStoreProvider.get(), userServiceRepoProvider.get(), updateServiceRepoProvider.get(), deviceDataStoreProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UpdateServiceRepo> updateServiceRepoProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new HomeViewModel_Factory(savedStateHandleProvider, userDataStoreProvider, userServiceRepoProvider, updateServiceRepoProvider, deviceDataStoreProvider);
  }

  /**
   * Parameter order mirrors the HomeViewModel constructor, and get() passes its provider values in
   * this same order.
   */
  public static HomeViewModel newInstance(SavedStateHandle savedStateHandle,
      UserDataStore userDataStore, UserServiceRepo userServiceRepo, UpdateServiceRepo updateServiceRepo,
      DeviceDataStore deviceDataStore) {
    return new HomeViewModel(savedStateHandle, userDataStore, userServiceRepo, updateServiceRepo, deviceDataStore);
  }
}
