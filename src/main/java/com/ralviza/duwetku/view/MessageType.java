package com.ralviza.duwetku.view;

/**
 * The kind of message a DebtDataView shows.
 */
public class MessageType {
}
