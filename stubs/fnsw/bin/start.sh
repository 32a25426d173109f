#!/bin/sh
# Stand-in for the start script of the local engine installation (this folder, FnswLoc): starts
# the process engine server stand-in (standin.PEServerStandIn) in the background on the VWIOR
# port that local/cemp.properties names ("IOR Port"), with its data file tmp/pe-server.txt (a copy
# of the one beside this folder, ../pe-server.txt, made at the first start; it keeps the saved
# server properties), and once it serves writes its process id to tmp/pe.pid (its output goes
# to tmp/pe.log). The Java class path is $CP when set, else target/classes and
# target/classpath.txt of the project two levels up; java is $JAVA_HOME's, else the one on PATH.
dir=$(cd "$(dirname "$0")/.." && pwd) || exit 1
pidfile=$dir/tmp/pe.pid
log=$dir/tmp/pe.log
# a process that runs and is no zombie
alive() { s=$(ps -o stat= -p "$1" 2>/dev/null) && case $s in Z*) return 1;; esac; }

if [ -f "$pidfile" ] && alive "$(cat "$pidfile")"; then
	echo "The process service is already started (pid $(cat "$pidfile"))."
	exit 0
fi
port=$(sed -n 's/^IOR\\ Port[ 	]*[=:][ 	]*//p' "$dir/local/cemp.properties" | tr -d '\r')
if [ -z "$port" ]; then
	echo "$dir/local/cemp.properties names no IOR Port."
	exit 1
fi
if [ -z "$CP" ]; then
	root=$(cd "$dir/../.." && pwd) || exit 1
	CP=$root/target/classes:$(cat "$root/target/classpath.txt") || exit 1
fi
mkdir -p "$dir/tmp" || exit 1
[ -f "$dir/tmp/pe-server.txt" ] || cp "$dir/../pe-server.txt" "$dir/tmp/pe-server.txt" || exit 1
nohup "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$CP" standin.PEServerStandIn "$dir/tmp/pe-server.txt" "$port" >"$log" 2>&1 </dev/null &
pid=$!
# the stand-in prints its VWIOR port once it serves
i=0
while ! grep -q "VWIOR port" "$log"; do
	if ! alive $pid || [ $i -ge 60 ]; then
		kill $pid 2>/dev/null
		cat "$log"
		exit 1
	fi
	sleep 1
	i=$((i + 1))
done
echo $pid >"$pidfile"
echo "Process service started (pid $pid, VWIOR port $port)."
