/*
 * Builds MainViewModel objects for Dagger. get fetches a DeviceDataStore from the held provider
 * and passes it to the view model's constructor through newInstance. The parameter is the
 * DeviceDataStore type, so any implementation bound to it in Dagger is what the view model
 * receives.
 */
package net.sylavel.witti.launcher.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public MainViewModel_Factory(Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call resolves the store again and builds a new view model around it.
    return newInstance(deviceDataStoreProvider.get());
  }

  public static MainViewModel_Factory create(Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new MainViewModel_Factory(deviceDataStoreProvider);
  }

  public static MainViewModel newInstance(DeviceDataStore deviceDataStore) {
    return new MainViewModel(deviceDataStore);
  }
}
