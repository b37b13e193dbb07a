#!/usr/bin/env bash
# Fetches the AARs of scripts/aars.txt without their dependencies, installs each AAR's
# classes.jar as the jar of the same coordinates in the local Maven repository, and keeps the
# AAR's res/, R.txt and AndroidManifest.xml under build/aars/<artifact>/ for aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
repo="${MAVEN_REPO:-$HOME/.m2/repository}"
out=build/aars
mkdir -p "$out"
coords=$(grep -v '^#' scripts/aars.txt | grep -v '^$')
todo=""
for c in $coords; do
  IFS=: read -r g a v <<<"$c"
  dir="$repo/${g//.//}/$a/$v"
  if [ ! -f "$dir/$a-$v.jar" ] || [ ! -d "$out/$a" ]; then todo="$todo $c"; fi
done
if [ -n "$todo" ]; then
  deps=""
  for c in $todo; do
    IFS=: read -r g a v <<<"$c"
    rm -f "$repo/${g//.//}/$a/$v/"*.lastUpdated
    deps="$deps<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  cat > "$out/pom.xml" <<POM
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local</groupId><artifactId>aars</artifactId><version>1</version><packaging>pom</packaging>
<dependencies>$deps</dependencies></project>
POM
  mvn -B -q -Dmaven.repo.local="$repo" -f "$out/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
    -DexcludeTransitive=true -DoutputDirectory=downloaded -Dmdep.stripVersion=false
  for c in $todo; do
    IFS=: read -r g a v <<<"$c"
    dir="$repo/${g//.//}/$a/$v"
    rm -rf "$out/$a" && mkdir -p "$out/$a"
    (cd "$out/$a" && unzip -q -o "../downloaded/$a-$v.aar" 'classes.jar' 'AndroidManifest.xml' 'R.txt' 'res/*' 2>/dev/null || true)
    # What Debian's aapt cannot read: <id name="x"/>, the android:lStar attribute and the
    # folders for API 31 and later, whose framework attributes its framework-res lacks.
    if [ -d "$out/$a/res" ]; then
      find "$out/$a/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$out/$a/res" -name '*.xml' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g; /android:lStar/d' {} +
    fi
    mkdir -p "$dir"
    cp "$out/$a/classes.jar" "$dir/$a-$v.jar"
    # Recorded as installed locally, as install:install-file does.
    grep -qs "^$a-$v.jar>=" "$dir/_remote.repositories" || echo "$a-$v.jar>=" >> "$dir/_remote.repositories"
  done
fi
echo "AARs ready in $out"
