package com.tallaza.slickguns.model.repository;

/**
 * A failed read or write in a repository, carrying the cause's message.
 */
public class RepositoryException extends Exception {

    public RepositoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
