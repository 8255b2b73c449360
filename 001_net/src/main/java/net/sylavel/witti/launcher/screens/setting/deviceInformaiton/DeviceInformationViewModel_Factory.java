/*
 * Supplies Dagger with DeviceInformationViewModel instances, each built from a DeveloperDataStore
 * taken from the stored provider.
 */
package net.sylavel.witti.launcher.screens.setting.deviceInformaiton;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore;

public final class DeviceInformationViewModel_Factory implements Factory<DeviceInformationViewModel> {
  /**
   * The factory keeps the provider rather than its value, so each get asks it again. The store's
   * own scope, not this factory, decides whether the same instance is reused.
   */
  private final Provider<DeveloperDataStore> developerDataStoreProvider;

  public DeviceInformationViewModel_Factory(Provider<DeveloperDataStore> developerDataStoreProvider) {
    this.developerDataStoreProvider = developerDataStoreProvider;
  }

  @Override
  public DeviceInformationViewModel get() {
    return newInstance(developerDataStoreProvider.get());
  }

  public static DeviceInformationViewModel_Factory create(
      Provider<DeveloperDataStore> developerDataStoreProvider) {
    return new DeviceInformationViewModel_Factory(developerDataStoreProvider);
  }

  public static DeviceInformationViewModel newInstance(DeveloperDataStore developerDataStore) {
    return new DeviceInformationViewModel(developerDataStore);
  }
}
