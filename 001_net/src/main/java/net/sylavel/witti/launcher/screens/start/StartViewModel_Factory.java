/*
 * Builds StartViewModel instances for Dagger from five providers: a SavedStateHandle, the user and
 * device data stores, and the user and update service repositories. The factory only holds the
 * providers. get resolves all five at call time and passes them to newInstance, which calls the
 * view model constructor. No result is cached, so each get produces a fresh view model with
 * freshly resolved dependencies.
 */
package net.sylavel.witti.launcher.screens.start;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UpdateServiceRepo;
import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class StartViewModel_Factory implements Factory<StartViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<UpdateServiceRepo> updateServiceRepoProvider;

  /**
   * This constructor and create take the providers in the same order as the view model
   * constructor. Adding a dependency means changing all three signatures together.
   */
  public StartViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
                                Provider<UserDataStore> userDataStoreProvider,
                                Provider<DeviceDataStore> deviceDataStoreProvider,
                                Provider<UserServiceRepo> userServiceRepoProvider,
                                Provider<UpdateServiceRepo> updateServiceRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.updateServiceRepoProvider = updateServiceRepoProvider;
  }

  @Override
  public StartViewModel get() {
    // Java evaluates the arguments left to right, so if one provider throws, the providers after
    // it are never asked.
    return newInstance(savedStateHandleProvider.get(), userDataStoreProvider.get(), deviceDataStoreProvider.get(), userServiceRepoProvider.get(), updateServiceRepoProvider.get());
  }

  public static StartViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UpdateServiceRepo> updateServiceRepoProvider) {
    return new StartViewModel_Factory(savedStateHandleProvider, userDataStoreProvider, deviceDataStoreProvider, userServiceRepoProvider, updateServiceRepoProvider);
  }

  public static StartViewModel newInstance(SavedStateHandle savedStateHandle,
      UserDataStore userDataStore, DeviceDataStore deviceDataStore,
      UserServiceRepo userServiceRepo, UpdateServiceRepo updateServiceRepo) {
    return new StartViewModel(savedStateHandle, userDataStore, deviceDataStore, userServiceRepo, updateServiceRepo);
  }
}
