package com.brirotro.sdk.command.checkmeo2.file;

/**
 * Marker of the oximeter's file synchronisers.
 */
public interface IFileSync {
}
