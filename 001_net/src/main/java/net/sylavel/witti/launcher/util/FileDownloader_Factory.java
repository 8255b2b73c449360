/*
 * Supplies FileDownloader objects to Dagger. Each one is built around an ApkInstaller taken from a
 * provider, which depends on the interface type rather than a concrete installer.
 */
package net.sylavel.witti.launcher.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileDownloader_Factory implements Factory<FileDownloader> {
  private final Provider<ApkInstaller> installerProvider;

  public FileDownloader_Factory(Provider<ApkInstaller> installerProvider) {
    this.installerProvider = installerProvider;
  }

  @Override
  public FileDownloader get() {
    // Each call looks up the installer again and builds a new downloader around it.
    return newInstance(installerProvider.get());
  }

  public static FileDownloader_Factory create(Provider<ApkInstaller> installerProvider) {
    return new FileDownloader_Factory(installerProvider);
  }

  public static FileDownloader newInstance(ApkInstaller installer) {
    return new FileDownloader(installer);
  }
}
