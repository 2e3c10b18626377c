// Stand-in for the ObraRix server: a user account (a type only).
package org.obrarix.users;

public class User {}
