/*
 * Creates DeveloperModeViewModel objects for Dagger from four providers: a SavedStateHandle plus
 * the developer, user and device data stores. The providers stay unresolved until get, which pulls
 * one value from each and passes them to newInstance. Every call therefore yields a new view model
 * built from whatever the providers return at that moment.
 */
package net.sylavel.witti.launcher.screens.setting.developermode;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore;
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class DeveloperModeViewModel_Factory implements Factory<DeveloperModeViewModel> {
  /**
   * The fields hold providers rather than values, so dependencies are resolved for each view
   * model, not once when the factory is constructed.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeveloperDataStore> developerDataStoreProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public DeveloperModeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeveloperDataStore> developerDataStoreProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.developerDataStoreProvider = developerDataStoreProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public DeveloperModeViewModel get() {
    // The provider calls run left to right, in the same order as the view model constructor's
    // parameters.
    return newInstance(savedStateHandleProvider.get(), developerDataStoreProvider.get(), userDataStoreProvider.get(), deviceDataStoreProvider.get());
  }

  public static DeveloperModeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeveloperDataStore> developerDataStoreProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new DeveloperModeViewModel_Factory(savedStateHandleProvider, developerDataStoreProvider, userDataStoreProvider, deviceDataStoreProvider);
  }

  /**
   * newInstance skips the providers, so a caller that already holds the four dependencies can
   * build the view model directly.
   */
  public static DeveloperModeViewModel newInstance(SavedStateHandle savedStateHandle,
      DeveloperDataStore developerDataStore, UserDataStore userDataStore,
      DeviceDataStore deviceDataStore) {
    return new DeveloperModeViewModel(savedStateHandle, developerDataStore, userDataStore, deviceDataStore);
  }
}
