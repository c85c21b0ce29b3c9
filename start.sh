#!/usr/bin/env bash
# Starts the program: the backend stand-in (stubs/server) on a loopback port and the app under Robolectric,
# the Android host here, pointed at it; prints what each screen shows.
#   ./start.sh [LAT,LNG]      the device position the location stand-in reports (default: Beijing)
set -euo pipefail
cd "$(dirname "$0")"
./build.sh -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
  -Dbuyfriends.location="${1:-39.9087,116.3975}"
