/*
 * Builds SettingViewModel instances for dependency injection from five dependencies: the saved
 * state handle, the user service repository, and the user, device and developer data stores. get()
 * takes one value from each provider and passes them to newInstance, which calls the constructor.
 * create wraps the five providers in a new factory.
 */
package net.sylavel.witti.launcher.screens.setting;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore;
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  private final Provider<DeveloperDataStore> developerDataStoreProvider;

  /**
   * Stores the providers as given and takes no value from them until get() is called, so building
   * the factory does not touch the repository or any store.
   */
  public SettingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider,
      Provider<DeveloperDataStore> developerDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
    this.developerDataStoreProvider = developerDataStoreProvider;
  }

  /**
   * Each call fetches all five values anew and returns a fresh view model. The order matches the
   * constructor, and because each parameter has a distinct type, a swapped argument would not
   * compile.
   */
  @Override
  public SettingViewModel get() {
    return newInstance(savedStateHandleProvider.get(), userServiceRepoProvider.get(), userDataStoreProvider.get(), deviceDataStoreProvider.get(), developerDataStoreProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider,
      Provider<DeveloperDataStore> developerDataStoreProvider) {
    return new SettingViewModel_Factory(savedStateHandleProvider, userServiceRepoProvider, userDataStoreProvider, deviceDataStoreProvider, developerDataStoreProvider);
  }

  public static SettingViewModel newInstance(SavedStateHandle savedStateHandle,
      UserServiceRepo userServiceRepo, UserDataStore userDataStore,
      DeviceDataStore deviceDataStore, DeveloperDataStore developerDataStore) {
    return new SettingViewModel(savedStateHandle, userServiceRepo, userDataStore, deviceDataStore, developerDataStore);
  }
}
