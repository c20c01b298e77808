#!/usr/bin/env bash
# Starts the app here: the stub API (stubs/) with fresh data, then MainActivity under Robolectric
# (src/test/java/com/example/AppStart.kt); prints the first screen's texts and saves its screenshot.
cd "$(dirname "$0")" && exec mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
