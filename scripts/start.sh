#!/usr/bin/env bash
# The start: runs the app in Robolectric from its manifest (the Application, then the launcher) against the API
# stand-in server in stubs/apiserver, and reports the screens it reaches and what they show.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install-build-deps.sh
mvn -B -q --no-transfer-progress test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -a '\[start\]'
