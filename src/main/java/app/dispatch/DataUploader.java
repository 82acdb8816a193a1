package app.dispatch;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import credentials.CredentialOption2;

import storage.Storage;

import requests.RequestFactory;

import batching.Batcher;

import threading.ThreadPool;

public final class DataUploader implements Uploader {
    /**
     * Records are logged under CredentialOption2's name, not DataUploader's.
     */
    public static final Logger LOGGER = Logger.getLogger(CredentialOption2.class.getName());
    public final Batcher batcher;
    public final Executor executor;
    public final ThreadPool pool;
    public final RequestFactory requestFactory;
    public final Storage storage;

    /**
     * Collaborators are stored as given, with no null checks.
     */
    public DataUploader(
            Executor executor,
            Storage storage,
            RequestFactory requestFactory,
            Batcher batcher,
            ThreadPool pool) {

        this.executor = executor;
        this.storage = storage;
        this.requestFactory = requestFactory;
        this.batcher = batcher;
        this.pool = pool;
    }
}
