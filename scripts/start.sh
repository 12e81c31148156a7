#!/usr/bin/env bash
# The start: the backend stand-in, then MainActivity under Robolectric (src/test/java/com/jalroza/MainLauncher),
# in single mode or, with the argument "global", in global mode. Prints the visible screen as text.
set -euo pipefail
cd "$(dirname "$0")/.."
mode=${1:-single}
port=${PORT:-8866}
mvn -B -q test-compile
java -cp "target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar" \
  stub.server.StubServer "$port" &
pid=$!
trap 'kill $pid' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -B -q surefire:test -Dtest=MainLauncher -Dserver.url="http://127.0.0.1:$port" -Dmode="$mode" \
  ${GRAPHICS:+-Drobolectric.graphicsMode=$GRAPHICS}
cat target/screen.txt
