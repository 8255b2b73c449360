/*
 * Supplies WebViewViewModel objects to Dagger from four providers: saved state, user service repo,
 * user data store and device data store. get() pulls one value from each provider and hands them
 * to newInstance(), which calls the constructor. create() only stores the providers in a new
 * factory. Here the repo comes before the user data store, which is the reverse of the
 * update-installer factory. Keep each constructor's own order when editing either file.
 */
package net.sylavel.witti.launcher.screens.webview;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  /**
   * Queried once per get() call. Reuse of the handle across calls depends on its Dagger binding.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public WebViewViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Every call builds a fresh view model from fresh provider lookups, taken in constructor
    // order.
    return newInstance(savedStateHandleProvider.get(), userServiceRepoProvider.get(), userDataStoreProvider.get(), deviceDataStoreProvider.get());
  }

  public static WebViewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new WebViewViewModel_Factory(savedStateHandleProvider, userServiceRepoProvider, userDataStoreProvider, deviceDataStoreProvider);
  }

  /**
   * Accepts already-resolved dependencies and forwards them unchanged, with no null checks.
   */
  public static WebViewViewModel newInstance(SavedStateHandle savedStateHandle,
      UserServiceRepo userServiceRepo, UserDataStore userDataStore,
      DeviceDataStore deviceDataStore) {
    return new WebViewViewModel(savedStateHandle, userServiceRepo, userDataStore, deviceDataStore);
  }
}
