// Stand-in for Brigadier's CommandExceptionType: not the library's code.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
