/*
 * Supplies UpdateInstallerViewModel objects to Dagger by holding one Provider per constructor
 * dependency and asking each for a value whenever get() runs. create() only wraps the five
 * providers into a factory. newInstance() makes the direct constructor call, so get() is
 * newInstance fed from the providers. Both keep one argument order: saved state, user data store,
 * user service repo, device data store, file downloader.
 */
package net.sylavel.witti.launcher.screens.updateInstaller;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.api.UserServiceRepo;
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore;
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore;
import net.sylavel.witti.launcher.util.FileDownloader;

public final class UpdateInstallerViewModel_Factory implements Factory<UpdateInstallerViewModel> {
  /**
   * Read exactly once per get() call. Whether repeated calls hand back the same SavedStateHandle
   * is decided by its Dagger binding, not by this field.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<UserServiceRepo> userServiceRepoProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  private final Provider<FileDownloader> fileDownloaderProvider;

  public UpdateInstallerViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider,
      Provider<FileDownloader> fileDownloaderProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.userServiceRepoProvider = userServiceRepoProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  @Override
  public UpdateInstallerViewModel get() {
    // Each call asks every provider again and builds a new view model, so two get() calls yield
    // two distinct view models.
    return newInstance(savedStateHandleProvider.get(), userDataStoreProvider.get(), userServiceRepoProvider.get(), deviceDataStoreProvider.get(), fileDownloaderProvider.get());
  }

  public static UpdateInstallerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<UserServiceRepo> userServiceRepoProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider,
      Provider<FileDownloader> fileDownloaderProvider) {
    return new UpdateInstallerViewModel_Factory(savedStateHandleProvider, userDataStoreProvider, userServiceRepoProvider, deviceDataStoreProvider, fileDownloaderProvider);
  }

  /**
   * Takes ready-made dependencies instead of providers and passes them straight through without
   * checking them.
   */
  public static UpdateInstallerViewModel newInstance(SavedStateHandle savedStateHandle,
      UserDataStore userDataStore, UserServiceRepo userServiceRepo,
      DeviceDataStore deviceDataStore, FileDownloader fileDownloader) {
    return new UpdateInstallerViewModel(savedStateHandle, userDataStore, userServiceRepo, deviceDataStore, fileDownloader);
  }
}
