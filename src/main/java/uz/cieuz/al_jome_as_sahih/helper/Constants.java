/*
 * Declares an empty class with no members.
 */
package uz.cieuz.al_jome_as_sahih.helper;

public class Constants {
}
